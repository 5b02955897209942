package com.pritebex.faithful.activities;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.pritebex.faithful.models.Media;
import com.pritebex.faithful.models.MediaItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J9: the daily verse screen shows the scripture and opens the player in daily-verse mode. */
@RunWith(RobolectricTestRunner.class)
public class DailyVerseOpenActivityTest {
    @Test
    public void j9_dailyVerseOpensPlayerInDailyVerseMode() {
        MediaItem item = new MediaItem();
        Media media = new Media();
        media.set_id("verse1");
        item.setMedia(media);
        // The extras app/analytics/LayoutItemClickListener gives a daily-verse poster.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DailyVerseOpenActivity.class)
                .putExtra("scriptureText", "The Lord is my shepherd.")
                .putExtra("scriptureRef", "Psalm 23:1")
                .putExtra("mediaItem", item)
                .putExtra("playlistTitle", "Daily Verse");
        DailyVerseOpenActivity verse = StartSupport.open(DailyVerseOpenActivity.class, intent);
        assertEquals("The Lord is my shepherd.", verse.scriptureTextView.getText().toString());
        assertEquals("Psalm 23:1", verse.scriptureRefView.getText().toString());

        verse.playView.performClick();
        Intent player = StartSupport.started(PlayerActivity.class);
        assertTrue(player.getBooleanExtra("isDailyVerse", false));
        assertEquals("verse1", ((MediaItem) player.getParcelableExtra("mediaItem")).getMedia().get_id());
        assertEquals("Daily Verse", player.getStringExtra("playlistTitle"));
        assertTrue(verse.isFinishing());
    }
}
