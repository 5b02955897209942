/*
 * RecyclerView adapter that shows the Media entries in the public items list as favorites rows.
 * onCreateViewHolder inflates a row and caches its title, description and thumbnail views in a
 * ViewHolder. onBindViewHolder fills them from the Media at that position: the description joins
 * formatDuration, pastor name and media type, Glide loads the thumbnail, and a MediaClickListener
 * opens the player for that item. Nothing in the adapter tells RecyclerView when items changes.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pritebex.faithful.R;
import com.pritebex.faithful.models.Media;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Objects;

@SuppressLint("SetTextI18n")
public final class FavoritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Public and mutable; setting it to null makes getItemCount throw NullPointerException through
     * requireNonNull.
     */
    public ArrayList<Media> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        Integer count;
        if (this.items != null) {
            count = this.items.size();
        } else {
            count = null;
        }

        Objects.requireNonNull(count);
        return count;
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder)viewHolder;
        // Read outside the try, so an out-of-range position throws to RecyclerView instead of
        // being printed.
        Media favorite = this.items.get(position);

        // A null title or duration is shown as empty text, and a null thumbnail is not loaded.
        try
        {
            TextView titleView = holder.titleView;
            String title = favorite.getTitle();
            titleView.setText(title);
            Float rawDuration = favorite.getDuration();
            Long duration;
            if (rawDuration != null) {
                // The cast truncates fractional seconds, so 125.9 becomes 125.
                duration = (long) rawDuration.floatValue();
            } else {
                duration = null;
            }

            // A null duration leaves the description starting with the separator, as in " • name •
            // type".
            String durationText = duration != null ? this.formatDuration(duration) : "";
            holder.descView.setText(durationText + " • " + favorite.getPastorName() + " • " + favorite.getMediaType());

            Context context = holder.rootView.getContext();
            Objects.requireNonNull(context);
            ImageView imageView = holder.thumbnailView;
            String url = favorite.getThumbnail();

            // Skip loading into views of an activity that is going away
            boolean showImage = true;
            try
            {
                if (context instanceof Activity) {
                    // Activity.isDestroyed exists only from API 17, so older versions check
                    // isFinishing alone.
                    if (Build.VERSION.SDK_INT >= 17) {
                        if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
                            showImage = false;
                        }
                    } else if (((Activity) context).isFinishing()) {
                        showImage = false;
                    }
                }

                if (showImage && url != null) {
                    Objects.requireNonNull(context);
                    Glide.with(context).load(url).into(Objects.requireNonNull(imageView));
                }
            }
            catch (Exception e)
            {
                // A failed image load is printed and binding continues, so the click listener is
                // still set.
                e.printStackTrace();
            }

            // A new listener is set on every bind, replacing the one from the row's previous item.
            holder.rootView.setOnClickListener(new MediaClickListener(favorite));
        }
        catch (Exception e)
        {
            // Any other failure stops binding at that point, leaving later views with the previous
            // item's values.
            e.printStackTrace();
        }
    }

    @Override
    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_favorites_result_row, parent, false);
        return new ViewHolder(v);
    }


    @SuppressLint("DefaultLocale")
    public final String formatDuration(long duration) {
        String formatted;

        int hours = (int)(duration / 3600);
        long remaining = duration - (hours * 3600);

        int minutes = (int)(remaining / 60);

        remaining -= minutes * 60;

        int seconds = (int)remaining;

        // The hour field is shown only when nonzero, so values under 3600 seconds omit it.
        if (hours != 0) {
            formatted = String.format("%02dh%02dm%02ds", hours, minutes, seconds);
        } else {
            formatted = String.format("%02dm%02ds", minutes, seconds);
        }

        return formatted;
    }


    /**
     * Holds the row views looked up once at creation, so binding does not search the layout again;
     * the casts assume those ids point at TextView and ImageView elements.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder
    {
        @NotNull
        public final View rootView;
        @NotNull
        public final TextView titleView;
        @NotNull
        public final TextView descView;
        @NotNull
        public final ImageView thumbnailView;

        public ViewHolder(@NotNull View itemView) {
            super(itemView);
            this.rootView = itemView;

            View view = itemView.findViewById(R.id.fragment_favorites_result_row_title);
            this.titleView = (TextView) view;

            view = itemView.findViewById(R.id.fragment_favorites_result_desc);
            this.descView = (TextView) view;

            view = itemView.findViewById(R.id.fragment_favorites_result_row_imageview);
            this.thumbnailView = (ImageView) view;
        }

    }
    
}
