/*
 * Click listener that closes the pastor page activity it was built with by calling finish on it.
 */
package app.listeners;

import android.view.View;

import com.pritebex.faithful.activities.PastorPageActivity;

public final class CloseClickListener implements View.OnClickListener {
    public final PastorPageActivity activity;

    public CloseClickListener(PastorPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
