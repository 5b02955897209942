/*
 * Shows the daily-verse end screen from its layout and hands its close text to a
 * DailyVerseEndCloseListener that gets this activity.
 */
package com.pritebex.faithful.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.listeners.DailyVerseEndCloseListener;
import app.listeners.ImageBaseActivity;

import com.pritebex.faithful.R;

public final class DailyVerseEndActivity extends ImageBaseActivity {
    public TextView closeTextView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_verse_end);

        closeTextView = findViewById(R.id.activity_daily_verse_end_close_textview);

        // If the layout has no view with that id, the screen simply has no close handler.
        if (closeTextView != null) {
            closeTextView.setOnClickListener(new DailyVerseEndCloseListener(this));
        }
    }
}
