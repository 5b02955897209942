/*
 * RecyclerView adapter that lists the pastors in the public pastors list, each row with a name, an
 * image and a follow label. Unlike PastorRowAdapter it binds synchronously, reading
 * AppState.currentUser directly. The label reads "Following" with gray styling when the user's
 * pastorsFollowed list holds the pastor's id, and "Follow" with pink styling otherwise. Every bind
 * attaches a PastorFollowClickListener with the pastor and holder, and loads the image with Glide
 * unless the host activity is finishing or destroyed.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.state.AppState;

import com.bumptech.glide.Glide;
import com.pritebex.faithful.MainApplication;
import com.pritebex.faithful.R;
import com.pritebex.faithful.models.Pastor;
import com.pritebex.faithful.models.User;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Objects;

@SuppressLint("SetTextI18n")
public final class PastorsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Public and replaceable; getItemCount calls size on it directly, so it must not be null.
     */
    public ArrayList<Pastor> pastors;


    public PastorsAdapter() {
        pastors = new ArrayList<>();
    }


    @Override
    public int getItemCount()
    {
        return pastors.size();
    }


    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder viewHolder, int position) {
        PastorsViewHolder holder = (PastorsViewHolder)viewHolder;
        try
        {
            Pastor pastor;
            if (pastors != null) {
                // An out-of-range position throws here and is printed by the outer catch, leaving
                // the row unbound.
                pastor = pastors.get(position);
            } else {
                pastor = null;
            }

            TextView textView = holder.nameView;
            if (textView != null) {
                // A null pastor throws here, and the outer catch ends binding before the follow
                // label or image is set.
                textView.setText(pastor.getName());
            }


            // When currentUser is null or has no followed list, the row shows "Follow".
            User user = AppState.currentUser;
            boolean isFollowing = false;
            if (user != null) {
                ArrayList pastorsFollowed = user.getPastorsFollowed();
                if (pastorsFollowed != null) {
                    // The match is by id: contains compares the list entries with pastor.get_id()
                    // using equals.
                    isFollowing = pastorsFollowed.contains(pastor.get_id());
                }
            }

            // Both branches set text, color and background, so a recycled row never keeps the
            // other state's styling.
            if (isFollowing) {
                TextView ptView = holder.followView;
                if (ptView != null) {
                    ptView.setText("Following");
                }

                TextView followView = holder.followView;
                if (followView != null) {
                    Context appContext = MainApplication.appContext;
                    Objects.requireNonNull(appContext);
                    followView.setTextColor(ContextCompat.getColor(appContext, R.color.label_tertiary_60));
                }

                followView = holder.followView;
                if (followView != null) {
                    Context appContext = MainApplication.appContext;
                    Objects.requireNonNull(appContext);
                    followView.setBackground(ContextCompat.getDrawable(appContext, R.drawable.rounded_white_gray_border_5));
                }
            } else {
                TextView ptView = holder.followView;
                if (ptView != null) {
                    ptView.setText("Follow");
                    Context appContext = MainApplication.appContext;
                    Objects.requireNonNull(appContext);
                    ptView.setTextColor(ContextCompat.getColor(appContext, R.color.red_pink));
                    ptView.setBackground(ContextCompat.getDrawable(appContext, R.drawable.rounded_white_pink_border_5));
                }
            }

            TextView followView = holder.followView;
            if (followView != null) {
                // Set on every bind, so the listener holds the pastor now shown in this recycled
                // holder.
                followView.setOnClickListener(new PastorFollowClickListener(pastor, holder));
            }

            // rootView is the item view passed to the holder, so it is non-null.
            Context context = holder.rootView.getContext();
            ImageView imageView = holder.imageView;
            String imageUrl = pastor.getImageUrl();
            String url = imageUrl;

            // Skip loading into views of an activity that is going away
            boolean showImage = true;
            try
            {
                if (context != null) {
                    if (context instanceof Activity) {
                        if (Build.VERSION.SDK_INT >= 17) {
                            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
                                showImage = false;
                            }
                        } else if (((Activity) context).isFinishing()) {
                            showImage = false;
                        }
                    }
                } else {
                    // A null context cannot start a Glide request, so the image is skipped.
                    showImage = false;
                }

                if (showImage) {
                    Objects.requireNonNull(context);
                    Glide.with(context).load(url).into(Objects.requireNonNull(imageView));
                }
            }
            catch (Exception e)
            {
                // Image failures are printed; the text and listener have already been set by then.
                e.printStackTrace();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_pastors_row, parent, false);
        return new PastorsViewHolder(v);
    }


    public final static class PastorsViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Only rootView is non-null by construction. The other views come from findViewById and
         * are checked before use, except imageView, which requireNonNull guards at load time.
         */
        @NotNull public final View rootView;
        @Nullable public final TextView nameView;
        @Nullable public final ImageView imageView;
        @Nullable public final TextView followView;


        public PastorsViewHolder(@NotNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.nameView = (TextView) itemView.findViewById(R.id.fragment_pastors_row_textview);
            this.imageView = (ImageView) itemView.findViewById(R.id.fragment_pastors_imageview);
            this.followView = (TextView) itemView.findViewById(R.id.fragment_pastors_row_follow_textview);
        }
    }
}
