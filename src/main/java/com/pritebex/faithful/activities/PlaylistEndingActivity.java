/*
 * Shows the end-of-playlist screen and wires its close text to a PlaylistEndCloseListener built
 * with this activity; a failed lookup or wiring is logged.
 */
package com.pritebex.faithful.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.listeners.ImageBaseActivity;
import app.listeners.PlaylistEndCloseListener;

import com.pritebex.faithful.R;

public final class PlaylistEndingActivity extends ImageBaseActivity {
    public TextView closeTextView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist_ending);

        // The layout is set before this try, so an exception here still leaves the screen shown,
        // just without a close handler.
        try {
            closeTextView = findViewById(R.id.activity_playlist_close_textview);

            if (closeTextView != null) {
                closeTextView.setOnClickListener(new PlaylistEndCloseListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
