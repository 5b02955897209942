/*
 * Receives the result of a Branch share-link request from the player screen. On success it sends a
 * content_share event with the current item's id, title and type and the pastor name shown on
 * screen. It then opens the system share chooser with the link as plain text. On a link error it
 * does nothing, so no event is sent and no chooser appears.
 */
package app.listeners;

import android.content.Intent;
import android.widget.TextView;

import app.state.AppState;
import app.analytics.UserProfileSender;
import com.pritebex.faithful.activities.PlayerActivity;
import com.pritebex.faithful.models.Media;
import com.pritebex.faithful.models.MediaItem;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

public final class ShareContentListener implements Branch.BranchLinkCreateListener {
    public final PlayerActivity activity;

    public ShareContentListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void onLinkCreate(String url, BranchError error) {
        if (error == null) {
            Map eventData = new LinkedHashMap();
            eventData.put("date", new Date());
            CharSequence pastorName = null;
            // Each lookup tolerates a missing current item or media by putting null under that
            // key.
            MediaItem item = this.activity.currentItem;
            Media media = item != null ? item.getMedia() : null;
            eventData.put("contentId", media != null ? media.get_id() : null);
            MediaItem item2 = this.activity.currentItem;
            Media media2 = item2 != null ? item2.getMedia() : null;
            eventData.put("title", media2 != null ? media2.getTitle() : null);
            MediaItem item3 = this.activity.currentItem;
            Media media3 = item3 != null ? item3.getMedia() : null;
            eventData.put("contentType", media3 != null ? media3.getMediaType() : null);
            TextView textView = this.activity.pastorTextView;
            if (textView != null) {
                pastorName = textView.getText();
            }
            // String.valueOf maps a missing text view to the four-letter string null, so
            // pastorName always holds a string.
            eventData.put("pastorName", String.valueOf(pastorName));
            try {
                // A failure here is printed and does not stop the share chooser below.
                AppState.getCurrentUser(new UserProfileSender(eventData, "content_share"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.TEXT", url);
            intent.setType("text/plain");
            // The chooser, titled Share to, lets the user pick the target app each time.
            this.activity.startActivity(Intent.createChooser(intent, "Share to"));
        }
    }
}
