/*
 * Click handler that closes the daily-verse end screen it was built with by finishing that
 * activity, which it holds for as long as the listener lives.
 */
package app.listeners;

import android.view.View;

import com.pritebex.faithful.activities.DailyVerseEndActivity;

public final class DailyVerseEndCloseListener implements View.OnClickListener {
    public final DailyVerseEndActivity activity;

    public DailyVerseEndCloseListener(DailyVerseEndActivity dailyVerseEndActivity) {
        this.activity = dailyVerseEndActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }
}
