/*
 * Displays a verse passed in through intent extras and keeps the extras needed to start playback.
 * The intent is read only in onCreate, and the play click is handled by a
 * DailyVerseOpenClickListener that is given this activity.
 */
package com.pritebex.faithful.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.pritebex.faithful.R;
import com.pritebex.faithful.models.MediaItem;

import app.listeners.DailyVerseOpenClickListener;
import app.listeners.ImageBaseActivity;

/**
 * Shows the daily verse (extras scriptureText and scriptureRef); its play view opens the player
 * in daily-verse mode with the extras mediaItem and playlistTitle.
 */
public final class DailyVerseOpenActivity extends ImageBaseActivity {
    public MediaItem mediaItem;
    public String playlistTitle;
    public TextView scriptureTextView;
    public TextView scriptureRefView;
    public TextView playView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_daily_verse_open);
        // If the extra is missing, mediaItem stays null, and nothing here checks for that.
        this.mediaItem = (MediaItem) getIntent().getParcelableExtra("mediaItem");
        this.playlistTitle = getIntent().getStringExtra("playlistTitle");
        this.scriptureTextView = (TextView) findViewById(R.id.activity_daily_verse_open_scripture_textview);
        this.scriptureRefView = (TextView) findViewById(R.id.activity_daily_verse_open_reference_textview);
        this.playView = (TextView) findViewById(R.id.activity_daily_verse_open_play_textview);
        // If an extra is missing, setText receives null, and the TextView shows empty text.
        this.scriptureTextView.setText(getIntent().getStringExtra("scriptureText"));
        this.scriptureRefView.setText(getIntent().getStringExtra("scriptureRef"));
        this.playView.setOnClickListener(new DailyVerseOpenClickListener(this));
    }
}
