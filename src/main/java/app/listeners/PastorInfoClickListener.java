/*
 * Click handler that fills and expands the player's bottom sheet with details about the pastor of
 * the current item. It finds the pastor id and checks it against the user's followed pastors to
 * set the follow view. It then expands the sheet and writes the pastor name, bio, thumbnail and
 * capitalized tag list into the activity's views. A missing id, name or sheet behavior throws, and
 * the catch prints the exception. Views not yet filled at that point keep their old contents.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pritebex.faithful.activities.PlayerActivity;
import com.pritebex.faithful.models.Media;
import com.pritebex.faithful.models.MediaItem;
import com.pritebex.faithful.models.Pastor;
import com.pritebex.faithful.models.User;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PastorInfoClickListener implements View.OnClickListener {
    public final PlayerActivity.UserLoadedHandler parent;
    public final User user;

    public PastorInfoClickListener(PlayerActivity.UserLoadedHandler parent, User user) {
        this.parent = parent;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        try {

            MediaItem currentItem = this.parent.activity.currentItem;
            Media media;
            Pastor pastor;
            // This is null when the item, its media or its pastor is missing. The check below then
            // throws, which skips every later step, including expanding the sheet.
            String pastorId = currentItem != null && (media = currentItem.getMedia()) != null
                    && (pastor = media.getPastor()) != null ? pastor.get_id() : null;
            Intrinsics.checkNotNull(pastorId);
            // The user counts as not following when there is no followed-pastors list.
            boolean isFollowing = false;
            // check whether the user follows this pastor
            if (this.user.getPastorsFollowed() != null) {
                ArrayList<String> pastorsFollowed = this.user.getPastorsFollowed();
                // The ids are compared with equals, so the follow state is true only for an exact
                // id match.
                Boolean bool = pastorsFollowed != null ? pastorsFollowed.contains(pastorId) : null;
                Intrinsics.checkNotNull(bool);
                isFollowing = bool.booleanValue();
            }

            // The activity, its follow view and the computed state go to PlayerActivity's static
            // helper.
            PlayerActivity.setFollowState(this.parent.activity, this.parent.activity.moreInfoFollow, isFollowing);

            BottomSheetBehavior<ConstraintLayout> behavior = this.parent.activity.moreVideosBehavior;
            if (behavior != null) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            } else {
                // This call always throws, so throw null is never reached. The catch below prints
                // the exception, and name, bio, image and tags stay as they were.
                Intrinsics.throwUninitializedPropertyAccessException("moreVideosBehavior");
                throw null;
            }
            TextView textView = this.parent.activity.moreInfoPastorName;
            if (textView != null) {
                MediaItem currentItem2 = this.parent.activity.currentItem;
                Media media2;
                String pastorName = currentItem2 != null && (media2 = currentItem2.getMedia()) != null
                        ? media2.getPastorName() : null;
                // A missing name throws here after the sheet has already expanded, which leaves
                // the bio, image and tags unchanged.
                Intrinsics.checkNotNull(pastorName);
                textView.setText(pastorName);
            }

            TextView textView2 = this.parent.activity.moreInfoDescription;
            if (textView2 != null) {
                MediaItem currentItem3 = this.parent.activity.currentItem;
                Media media3;
                Pastor pastor3;
                // A missing bio passes null, which TextView shows as empty text.
                textView2.setText(currentItem3 != null && (media3 = currentItem3.getMedia()) != null
                        && (pastor3 = media3.getPastor()) != null ? pastor3.getBio() : null);
            }

            ImageView imageView = this.parent.activity.moreInfoImage;
            PlayerActivity playerActivity = this.parent.activity;
            MediaItem currentItem4 = playerActivity.currentItem;
            Media media4;
            // The image view and the thumbnail may both be null here. How null is handled is left
            // to loadImage.
            playerActivity.loadImage(playerActivity, imageView, currentItem4 != null
                    && (media4 = currentItem4.getMedia()) != null ? media4.getThumbnail() : null);


            TextView textView3 = this.parent.activity.moreInfoTag;
            if (textView3 != null) {
                MediaItem currentItem5 = this.parent.activity.currentItem;
                Media media5;
                ArrayList<String> tags = currentItem5 != null && (media5 = currentItem5.getMedia()) != null
                        ? media5.getTags() : null;
                // Joins with ", " and no prefix, postfix or limit (-1), upper-casing each tag's
                // first letter: ["faith", "hope"] gives "Faith, Hope". A null tag list clears the
                // text.
                textView3.setText(tags != null ? CollectionsKt.joinToString(tags, ", ", "", "", -1,
                        "...", CapitalizeFirstFunction.instance) : null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
