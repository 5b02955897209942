/*
 * Builds a pastor's profile page from the MediaItem passed in the launching intent. onCreate takes
 * the pastor from that item and logs a visit event through the current user. It then starts an
 * asynchronous request for the pastor's playlists and asks for the user's follow state. Last, it
 * fills in the title, bio, link and profile image. The activity hands itself to the loader,
 * follow-state and click listeners, and those share its public view fields, adapter, pastorId and
 * isFollowing.
 */
package com.pritebex.faithful.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.state.AppState;
import app.adapters.HomeLayoutAdapter;
import app.analytics.UserProfileSender;
import app.listeners.CloseClickListener;
import app.listeners.PastorPageFollowClickListener;
import app.listeners.ImageBaseActivity;
import app.listeners.OpenLinkClickListener;
import app.listeners.PastorPageFollowStateCallback;
import app.listeners.PastorPageLoader;
import app.network.ApiSetup;
import app.network.LayoutItemListCallback;
import app.network2.ContentApi;

import com.pritebex.faithful.R;
import com.pritebex.faithful.models.LayoutItem;
import com.pritebex.faithful.models.Media;
import com.pritebex.faithful.models.MediaItem;
import com.pritebex.faithful.models.Pastor;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import retrofit2.Call;

public final class PastorPageActivity extends ImageBaseActivity {
    public RecyclerView recyclerView;
    public ImageView backImageView;
    public ImageView profileImageView;
    public TextView titleTextView;
    public TextView descriptionTextView;
    public TextView hyperlinkTextView;
    public TextView followTextView;
    /**
     * Parcelable taken from the launching intent; every later lookup of media, pastor, name, bio
     * and link goes through it.
     */
    public MediaItem mediaItem;
    public HomeLayoutAdapter adapter;
    /**
     * Starts as the empty string and holds the pastor's id only after onCreate gets past both null
     * checks.
     */
    public String pastorId = "";
    public Pastor pastor;
    /**
     * Plain boolean field, false until something assigns it.
     */
    public boolean isFollowing;

    /**
     * Primary lifecycle method.
     * @param savedInstanceState bundle passed into lifecycle method
     */
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pastor_page);

        // One outer try wraps all setup. Any exception, including a missing pastor or id, is
        // logged and skips the remaining setup, leaving the inflated layout without text or
        // listeners.
        try {
            backImageView = findViewById(R.id.pastor_page_back_imageview);
            profileImageView = findViewById(R.id.pastor_page_profile_imageview);
            titleTextView = findViewById(R.id.pastor_page_title);
            descriptionTextView = findViewById(R.id.pastor_page_description_textview);
            hyperlinkTextView = findViewById(R.id.pastor_page_hyperlink_textview);
            followTextView = findViewById(R.id.pastor_page_follow_textview);
            recyclerView = findViewById(R.id.pastor_page_recycler);

            // Read with the key "mediaItem"; a missing extra gives null, which the null-safe chain
            // below turns into a null pastor.
            mediaItem = getIntent().getParcelableExtra("mediaItem");

            Media itemMedia = mediaItem != null ? mediaItem.getMedia() : null;
            final Pastor pastorTemp = itemMedia != null ? itemMedia.getPastor() : null;
            // Kotlin's checkNotNull throws NullPointerException on null, so a media item with no
            // pastor ends setup here through the outer catch.
            Intrinsics.checkNotNull(pastorTemp);

            pastor = pastorTemp;

            final String pastorIdTmp = pastor.get_id();
            // The same rule holds for the id: a pastor without one stops setup, and pastorId keeps
            // its empty initial value.
            Intrinsics.checkNotNull(pastorIdTmp);

            pastorId = pastorIdTmp;

            // The map keeps insertion order, so the event keys stay in the order date, pastorID,
            // pastorName.
            final Map<String, Object> eventData = new LinkedHashMap<>();

            eventData.put("date", new Date());
            eventData.put("pastorID", pastorId);
            eventData.put("pastorName", pastor != null ? pastor.getName() : null);

            // Visit logging has its own try, so a failure there does not stop the page from
            // loading.
            try {
                AppState.getCurrentUser(new UserProfileSender(eventData, "pastor_page_visit"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            String backGroundImageUrl;

            // An empty or null profile image URL falls back to the general image URL, which may
            // be null too.
            String profileImageUrl = pastor != null ? pastor.getProfileImageUrl() : null;
            if (profileImageUrl != null && !Intrinsics.areEqual(profileImageUrl, "")) {
                backGroundImageUrl = profileImageUrl;
            } else {
                backGroundImageUrl = pastor != null ? pastor.getImageUrl() : null;
            }

            // The media is read from mediaItem again for each value; the title name comes from the
            // media itself, not from the Pastor object.
            itemMedia = mediaItem != null ? mediaItem.getMedia() : null;
            final String pastorName = itemMedia != null ? itemMedia.getPastorName() : null;

            itemMedia = mediaItem != null ? mediaItem.getMedia() : null;
            Pastor itemPastor = itemMedia != null ? itemMedia.getPastor() : null;
            // The pastor's bio is shown as the description.
            final String bio = itemPastor != null ? itemPastor.getBio() : null;

            // The link is wrapped in a Ref.ObjectRef for OpenLinkClickListener, which is attached
            // only when there is a link.
            final Ref.ObjectRef<String> link = new Ref.ObjectRef<>();
            itemMedia = mediaItem != null ? mediaItem.getMedia() : null;
            itemPastor = itemMedia != null ? itemMedia.getPastor() : null;
            link.element = itemPastor != null ? itemPastor.getLink() : null;

            // Vertical and not reversed, so playlist rows stack from top to bottom.
            final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayout.VERTICAL, false);
            layoutManager.setOrientation(LinearLayout.VERTICAL);
            if (recyclerView != null) {
                recyclerView.setLayoutManager(layoutManager);
            }

            // The adapter field is filled before the request starts; this method does not set it
            // on recyclerView.
            adapter = new HomeLayoutAdapter();

            final PastorPageLoader cb = new PastorPageLoader(this);

            try {
                ContentApi api;

                // The API client is created on first use
                try {
                    // If initServices throws, api falls back to whatever authApi holds, and a null
                    // api means no playlist request is made.
                    if (ApiSetup.authApi == null) {
                        ApiSetup.initServices();
                    }
                    api = ApiSetup.authApi;
                } catch (Exception e) {
                    e.printStackTrace();
                    api = ApiSetup.authApi;
                }

                if (api != null) {
                    // The call carries the shared auth token and this pastor's id. enqueue returns
                    // at once, and the reply reaches cb through LayoutItemListCallback.
                    final Call<ArrayList<LayoutItem>> call = api.getPastorPlaylists(AppState.authToken, pastorId);

                    if (call != null) {
                        call.enqueue(new LayoutItemListCallback(cb));
                    }
                }
            } catch (Exception e) {
                // A synchronous failure while building or queuing the request goes to the same
                // loader with a null list, so the loader sees errors from both paths.
                cb.invoke(e, null);
            }

            // Follow state is fetched through the current-user callback, and the click listener
            // set just after works on the same activity.
            AppState.getCurrentUser(new PastorPageFollowStateCallback(this));
            if (followTextView != null) {
                followTextView.setOnClickListener(new PastorPageFollowClickListener(this));
            }

            if (backImageView != null) {
                backImageView.setOnClickListener(new CloseClickListener(this));
            }

            // Only a null link leaves the hyperlink without a listener; an empty string still gets
            // one.
            if (hyperlinkTextView != null && link.element != null) {
                hyperlinkTextView.setOnClickListener(new OpenLinkClickListener(this, link));
            }

            if (titleTextView != null) {
                titleTextView.setText(pastorName);
            }

            if (descriptionTextView != null) {
                descriptionTextView.setText(bio);
            }

            // The image loads last, using the URL chosen above, when there is one.
            if (backGroundImageUrl != null) {
                loadImage(this, profileImageView, backGroundImageUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the follow button's look for the given follow state.
     * @param activity activity used to resolve resources
     * @param t textview to update
     * @param following whether following
     */
    public static final void updateFollowButton(final PastorPageActivity activity, final TextView t, final boolean following) {
        // Both branches set the background, text color and label together. A null t skips every
        // change, and a failed resource lookup is logged, not thrown.
        try {
            // For example, following true gives the gray-bordered background, label_tertiary_60
            // text and the label "Following"; false gives the pink border, red_pink text and
            // "Follow".
            if (following) {
                if (t != null) {
                    t.setBackground(ContextCompat.getDrawable(activity, R.drawable.rounded_white_gray_border));
                }

                if (t != null) {
                    t.setTextColor(ContextCompat.getColor(activity, R.color.label_tertiary_60));
                }

                if (t != null) {
                    t.setText("Following");
                }
            } else {
                if (t != null) {
                    t.setBackground(ContextCompat.getDrawable(activity, R.drawable.rounded_white_pink_border));
                }

                if (t != null) {
                    t.setTextColor(ContextCompat.getColor(activity, R.color.red_pink));
                }

                if (t != null) {
                    t.setText("Follow");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
