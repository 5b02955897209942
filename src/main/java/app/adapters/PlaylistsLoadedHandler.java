/*
 * Runs when the daily playlists for a home feed row arrive. It sets the row title from the layout
 * item and gives the row's recycler a horizontal layout and a new DailyPlaylistAdapter holding the
 * playlists. The error argument is not checked, so a failed load still builds the adapter, and a
 * null list gives an empty row. It returns Unit.INSTANCE in every case, including after a caught
 * exception.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritebex.faithful.models.DailyPlaylist;
import com.pritebex.faithful.models.LayoutItem;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PlaylistsLoadedHandler implements Function2<Exception, ArrayList<DailyPlaylist>, Unit> {
    public final HomeFeedAdapter.FeedViewHolder viewHolder;
    public final LayoutItem layoutItem;

    public PlaylistsLoadedHandler(HomeFeedAdapter.FeedViewHolder viewHolder, LayoutItem layoutItem) {
        this.viewHolder = viewHolder;
        this.layoutItem = layoutItem;
    }

    @Override
    public Unit invoke(Exception error, ArrayList<DailyPlaylist> playlists) {
        try {
            if (viewHolder != null) {
                TextView titleView = viewHolder.titleView;
                if (titleView != null) {
                    // layoutItem is not null-checked, so a null one throws into the catch and
                    // nothing else is set up.
                    titleView.setText(layoutItem.getTitle());
                }
            }

            View root = viewHolder != null ? viewHolder.root : null;
            Context context = root != null ? root.getContext() : null;
            Objects.requireNonNull(context);
            LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            if (viewHolder != null) {
                RecyclerView carouselRecycler = viewHolder.carouselRecycler;
                if (carouselRecycler != null) {
                    carouselRecycler.setLayoutManager(manager);
                }
            }

            // A new adapter is made for each callback. Its playlistId and playlistTitle stay null
            // until cards bind.
            DailyPlaylistAdapter adapter = new DailyPlaylistAdapter();

            adapter.playlists = playlists;

            if (viewHolder != null) {
                RecyclerView carouselRecycler = viewHolder.carouselRecycler;
                if (carouselRecycler != null) {
                    carouselRecycler.setAdapter(adapter);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
