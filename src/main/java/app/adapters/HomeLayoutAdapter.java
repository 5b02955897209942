/*
 * Renders one home-screen Layout as a list whose first row is always a header and whose later rows
 * come from the layout's items. getItemViewType maps each position to a numeric type, and
 * onCreateViewHolder inflates a view for that type. onBindViewHolder then fills the view through
 * bindHeader, bindCarousel, bindOriginal or bindTags. Every one of these reads the public layout
 * field, so it must be set before the list is shown. AppState.syncEnabled decides whether the
 * header image and lock icons appear. Carousel and tag rows get fresh child adapters on each bind.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.state.AppState;
import app.analytics.MediaClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.pritebex.faithful.R;
import com.pritebex.faithful.models.Layout;
import com.pritebex.faithful.models.LayoutItem;
import com.pritebex.faithful.models.Media;
import com.pritebex.faithful.models.MediaItem;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class HomeLayoutAdapter extends RecyclerView.Adapter<HomeLayoutAdapter.HomeViewHolder> {
    /**
     * Must be assigned before the adapter is attached; a null layout makes getItemCount report
     * zero rows.
     */
    public Layout layout;
    private ArrayList<String> playedThisWeek = new ArrayList<>();

    /**
     * One holder type serves every row layout. Each findViewById runs once here and gives null
     * when the inflated layout lacks that view, which is why the bind methods check each field
     * before use.
     */
    public static final class HomeViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final TextView titleView;
        public final RecyclerView carouselRecycler;
        public final TextView tagsTitleView;
        public final RecyclerView tagsRecycler;
        public final ImageView lockIcon;
        public final ImageView headerImage;

        public HomeViewHolder(final View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            this.itemView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.layout_carousel_title);
            carouselRecycler = (RecyclerView) itemView.findViewById(R.id.layout_carousel_recycler);
            tagsTitleView = (TextView) itemView.findViewById(R.id.tags_component_title_textview);
            tagsRecycler = (RecyclerView) itemView.findViewById(R.id.tags_component_recycler);
            lockIcon = (ImageView) itemView.findViewById(R.id.layout_original_lock);
            headerImage = (ImageView) itemView.findViewById(R.id.layout_header_image);
        }
    }

    @NonNull
    @Override
    public HomeViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        //if type == original create view for original, etc
        final View view;
        // Types 9 and 10 are the header row, with 10 adding a title. Types 1 and 6 share the
        // carousel layout. Any type not listed, such as 0 or 7 from getItemViewType, also falls
        // back to the carousel layout.
        if (viewType == 9) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_header, parent, false);
        } else if (viewType == 10) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_header_with_title, parent, false);
        } else if (viewType == 1) {//row
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_carousel, parent, false);
        } else if (viewType == 2) {//original
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_original, parent, false);
        } else if (viewType == 3) {//discover title header
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_discover_header, parent, false);
        } else if (viewType == 4) {//tags
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tags_component, parent, false);
        } else if (viewType == 6) {//hosts carousel
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_carousel, parent, false);
        } else if (viewType == 5) {//unrecognized layout
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.unrecognized_component, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_carousel, parent, false);
        }
        Intrinsics.checkNotNull(view);
        return new HomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final HomeViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        try {
            final LayoutItem item;
            // Position 0 always shows the header, so layoutItems index 0 is never bound as an
            // item. Other positions index the same list directly, e.g. position 3 binds
            // layoutItems.get(3).
            if (position == 0) {
                bindHeader(holder, layout);
            } else {
                item = Objects.requireNonNull(layout.getLayoutItems()).get(position);
                Intrinsics.checkNotNull(item);
                Intrinsics.checkNotNullExpressionValue(item, "items?.get(position)!!");
                // Only types 1, 2 and 4 are filled here; rows of any other type keep their
                // inflated layout as is. An exception such as a missing item is printed and leaves
                // the row unbound.
                switch (getItemViewType(position)) {
                    case 1: //row
                        bindCarousel(holder, item);
                        break;
                    case 2:
                        bindOriginal(holder, item);
                        break;
                    case 4:
                        bindTags(holder, item);
                        break;
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Title, header image
     */
    public final void bindHeader(@NonNull final HomeViewHolder holder, final Layout layout) {
        try {
            final TextView titleView = holder.itemView == null ? null : holder.itemView.findViewById(R.id.layout_header_title);
            if (titleView != null) {
                titleView.setText(layout == null ? null : layout.getLayoutTitle());
            }
            // The header image is shown only when all of these hold: sync is off, the layout title
            // is not "pastorpage", the image string is non-null and non-empty, and showHeader is
            // true. In every other case it is hidden.
            if (!AppState.syncEnabled && !Intrinsics.areEqual(layout == null ? null : layout.getLayoutTitle(), "pastorpage")) {
                if ((layout == null ? null : layout.getHeaderImage()) != null && !Intrinsics.areEqual(layout == null ? null : layout.getHeaderImage(), "") && Intrinsics.areEqual(layout == null ? null : layout.getShowHeader(), true)) {
                    final Context context = holder.itemView == null ? null : holder.itemView.getContext();
                    Intrinsics.checkNotNull(context);
                    loadImage(context, holder.headerImage, layout == null ? null : layout.getHeaderImage());
                    if (holder.headerImage != null) {
                        holder.headerImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (holder.headerImage != null) {
                        holder.headerImage.setVisibility(View.GONE);
                    }
                }
                // The paywall click is attached whenever sync is off and the title check passes,
                // even when the image was just hidden.
                if (holder.headerImage != null) {
                    holder.headerImage.setOnClickListener(new HeaderClickListener(holder));
                }
            } else {
                if (holder.headerImage != null) {
                    holder.headerImage.setVisibility(View.GONE);
                }
            }
            // Runs after visibility is decided; when sync is on it also forces the image height to
            // zero.
            resizeHeaderImage(holder);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public final void resizeHeaderImage(@NonNull final HomeViewHolder holder) {
        try {
            // If the holder has no header constraint layout, clone below throws; the exception is
            // printed and the rest of the resize is skipped.
            final int screenHeight = holder.itemView.getContext().getResources().getDisplayMetrics().heightPixels;
            final ConstraintLayout headerLayout = holder.itemView == null ? null : holder.itemView.findViewById(R.id.layout_header_constraintlayout);
            final ConstraintSet constraintSet = new ConstraintSet();
            final ViewGroup.LayoutParams params =  holder.headerImage == null ? null : holder.headerImage.getLayoutParams();
            if (AppState.syncEnabled) {
                if (params != null) {
                    params.height = 0;
                }
                if (holder.headerImage != null) {
                    holder.headerImage.setVisibility(View.GONE);
                }
            } else {
                if (params != null) {
                    // The header takes 54 percent of the screen height, e.g. a 2000-pixel screen
                    // gives (int)(2000 * 0.54) = 1080 pixels.
                    params.height = (int) (screenHeight * 0.54);
                }
            }
            if (holder.headerImage != null) {
                holder.headerImage.setLayoutParams(params);
            }
            // Re-applies the layout's own current constraints and then asks it to lay out again
            // with the new image height.
            constraintSet.clone(headerLayout);
            constraintSet.applyTo(headerLayout);
            headerLayout.requestLayout();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each bind sets a new layout manager and a new CarouselAdapter. An item with no media items
     * gets an empty carousel.
     */
    public final void bindCarousel(@NonNull final HomeViewHolder holder, final LayoutItem item) {
        if (holder.titleView != null) {
            holder.titleView.setText(item.getTitle());
        }
        Intrinsics.checkNotNull(holder.itemView == null ? null : holder.itemView.getContext());
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        // horizontal
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        if (holder.carouselRecycler != null) {
            holder.carouselRecycler.setLayoutManager(linearLayoutManager);
        }
        final CarouselAdapter mediaCarouselAdapter = new CarouselAdapter();
        final ArrayList<MediaItem> mediaItems = item.getMediaItems();
        mediaCarouselAdapter.items = mediaItems != null ? mediaItems : new ArrayList<>();
        final String playlistId = item.get_id();
        mediaCarouselAdapter.playlistId = playlistId;
        final String playlistTitle = item.getTitle();
        mediaCarouselAdapter.playlistTitle = playlistTitle;
        if (holder.carouselRecycler != null) {
            holder.carouselRecycler.setAdapter(mediaCarouselAdapter);
        }
    }

    /**
     * Fills a poster row from the item's first media item: image, title, lock icon and click
     * listener. Several inputs throw and land in the outer catch: a null or empty media list, a
     * null media, a null duration or a null paid flag. The catch prints the exception and removes
     * the item view's click listener.
     */
    public final void bindOriginal(@NonNull final HomeViewHolder holder, final LayoutItem item) {
        try {
            final ImageView imageView = holder.itemView == null ? null : holder.itemView.findViewById(R.id.layout_original_imageview);
            final TextView titleView = holder.itemView == null ? null : holder.itemView.findViewById(R.id.layout_original_title_textview);
            if (titleView != null) {
                titleView.setText(item.getTitle());
            }
            // render ends true when the media is free, or when it is paid and sync is on. Only
            // paid media with sync off keeps render false and shows the lock.
            boolean render = false;// if not paid or syncing is enabled
            final ArrayList<MediaItem> itemMediaItems = item.getMediaItems();
            final MediaItem mediaItem = itemMediaItems == null ? null : itemMediaItems.get(0);
            Intrinsics.checkNotNull(mediaItem);
            Intrinsics.checkNotNullExpressionValue(mediaItem, "item.mediaItems?.get(0)!!");
            final Media media = mediaItem.getMedia();
            Intrinsics.checkNotNull(media);
            final String thumbnail = media.getThumbnail();
            final Context context = holder.itemView == null ? null : holder.itemView.getContext();
            Intrinsics.checkNotNull(context);
            // The item's own thumbnail wins unless it is exactly the empty string, in which case
            // the media thumbnail is used. A null item thumbnail is passed on as null.
            loadImage(context, imageView, Intrinsics.areEqual(item.getThumbnail(), "") ? thumbnail : item.getThumbnail());
            final Float duration = media.getDuration();
            // A null duration throws here, so such a poster ends in the outer catch with no click
            // listener.
            Intrinsics.checkNotNull(duration);
            duration.floatValue();
            Intrinsics.checkNotNull(mediaItem);
            final ArrayList<MediaItem> mediaItems = item.getMediaItems();
            Intrinsics.checkNotNull(mediaItems);
            Intrinsics.checkNotNullParameter(mediaItem, "mediaItem");
            Intrinsics.checkNotNullParameter(holder, "holder");
            Intrinsics.checkNotNullParameter(item, "item");
            final Media paidMedia = mediaItem.getMedia();
            final Boolean paid = paidMedia == null ? null : paidMedia.isPaid();
            Intrinsics.checkNotNull(paid);
            if (paid) {
                if (!AppState.syncEnabled) {
                    if (holder.lockIcon != null) {
                        holder.lockIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (holder.lockIcon != null) {
                        holder.lockIcon.setVisibility(View.INVISIBLE);
                    }
                    render = true;
                }
            } else {
                if (holder.lockIcon != null) {
                    holder.lockIcon.setVisibility(View.INVISIBLE);
                }
                render = true;
            }
            try {
                // MediaClickListener receives render, the first media item, the row item and the
                // item's full media list. A failure while building it is swallowed and leaves any
                // earlier listener on the recycled view in place.
                holder.itemView.setOnClickListener(new MediaClickListener(render, mediaItem, item, mediaItems));
            } catch (final Exception ignored) {}
        } catch (final Exception e) {
            e.printStackTrace();
            holder.itemView.setOnClickListener(null);
        }
    }

    public final void bindTags(@NonNull final HomeViewHolder holder, final LayoutItem item) {
        if (holder.tagsTitleView != null) {
            holder.tagsTitleView.setText(item.getTitle());
        }
        Intrinsics.checkNotNull(holder.itemView == null ? null : holder.itemView.getContext());
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        // horizontal
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        if (holder.tagsRecycler != null) {
            holder.tagsRecycler.setLayoutManager(linearLayoutManager);
        }
        final TagsAdapter tagsAdapter = new TagsAdapter();
        // The tag strip gets the item's algo text options, or null when the item has no algo.
        tagsAdapter.options = item.getAlgo() == null ? null : item.getAlgo().getTextOptions();
        if (holder.tagsRecycler != null) {
            holder.tagsRecycler.setAdapter(tagsAdapter);
        }
    }

    @Override
    public int getItemCount() {
        // A null layout or null item list throws at the check and is reported as zero rows. The
        // count equals the item list size, with position 0 taken by the header instead of item 0.
        try {
            final ArrayList<LayoutItem> items = layout == null ? null : layout.getLayoutItems();
            Intrinsics.checkNotNull(items);
            return items.size();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getItemViewType(final int position) {
        try {
            // The header row uses type 10 for the "sermons", "classes" and "prayer" layouts and
            // type 9 for any other or null title.
            if (position == 0 ) {
                final String title = layout == null ? null : layout.getTitle();
                if (title != null) {
                    switch (title) {
                        case "sermons":
                        case "classes":
                        case "prayer":
                            return 10;
                    }
                }
                return 9;
            }
            final ArrayList<LayoutItem> items = Objects.requireNonNull(layout).getLayoutItems();
            Intrinsics.checkNotNull(items);
            final LayoutItem item = items.get(position);
            Intrinsics.checkNotNullExpressionValue(item, "items.get(position)!!");
            // A tags algo gives 4 and a pastors algo gives 6 before uxType is read, and the listed
            // algo code gives 7. Other algo items fall through to uxType; an unknown or null
            // uxType gives 5, the unrecognized layout.
            if (Intrinsics.areEqual(item.getType(), "algo")) {
                if (Intrinsics.areEqual(item.getAlgo() == null ? null : item.getAlgo().getAlgoType(), "tags")) {
                    return 4;
                } else if (Intrinsics.areEqual(item.getAlgo() == null ? null : item.getAlgo().getAlgoType(), "pastors")) {
                    //pastor carousel layout
                    return 6;
                } else if (Intrinsics.areEqual(item.getAlgo() == null ? null : item.getAlgo().getCode(), "DAILY001")) {
                    return 7;
                }
                final String uxType = item.getUxType();
                if (uxType != null) {
                    switch (uxType) {
                        case "poster":
                            return 2;
                        case "row":
                            return 1;
                        case "sermonrow":
                        case "":
                            return 1;
                        case "header":
                            return 3;
                    }
                }
                return 5;
            }
            // Non-algo items use the same uxType mapping, but an unknown or null uxType returns 0
            // rather than 5. onCreateViewHolder inflates type 0 as a carousel and onBindViewHolder
            // leaves it unbound.
            final String uxType = item.getUxType();
            if (uxType != null) {
                switch (uxType) {
                    case "poster":
                        return 2;
                    case "row":
                        return 1;
                    case "sermonrow":
                    case "":
                        return 1;
                    case "header":
                        return 3;
                }
            }

        } catch (final Exception e) {
            // Any exception while looking up the item, such as a null layout or an index past the
            // list, reports type 5.
            e.printStackTrace();
            return 5;
        }
        return 0;
    }

    /**
     * Loads the URL into the view with Glide unless the context is an Activity that is finishing,
     * or destroyed on API 17 and later, where isDestroyed exists. A non-Activity context always
     * loads, and failures are printed.
     */
    public final void loadImage(final Context context, final ImageView imageView, final String imageUrl) {
        try {
            final boolean isOkayToLoad;
            if (context instanceof Activity) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    isOkayToLoad = !((Activity)context).isDestroyed() && !((Activity)context).isFinishing();
                } else {
                    isOkayToLoad = !((Activity)context).isFinishing();
                }
            } else {
                isOkayToLoad = true;
            }
            if (isOkayToLoad) {
                Intrinsics.checkNotNull(context);
                final RequestBuilder<Drawable> request = Glide.with(context).load(imageUrl);
                Intrinsics.checkNotNull(imageView);
                request.into(imageView);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
