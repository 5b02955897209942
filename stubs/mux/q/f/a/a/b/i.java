/*
 * Stand-in for Mux Data's MuxStatsExoPlayer (com.mux.stats.sdk.muxstats), under the obfuscated
 * name the app calls: no registry serves Mux Data, and its collector server cannot be had. It
 * keeps what it is given (context, player, player name, player and video data, screen size in
 * v.k / v.l, the player view in r) and sends nothing; x() is release().
 */
package q.f.a.a.b;

import android.content.Context;
import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;

import java.lang.ref.WeakReference;

import q.f.a.a.a.f.c;
import q.f.a.a.a.f.d;

public class i {
    public final Context context;
    public final ExoPlayer player;
    public final String playerName;
    public final c playerData;
    public final d videoData;
    /** The stats object whose screen width (k) and height (l) the app sets. */
    public final Stats v = new Stats();
    /** The player's view. */
    public WeakReference<View> r;
    public boolean released;

    public i(Context context, ExoPlayer player, String playerName, c playerData, d videoData) {
        this.context = context;
        this.player = player;
        this.playerName = playerName;
        this.playerData = playerData;
        this.videoData = videoData;
    }

    public void x() {
        this.released = true;
    }

    public static class Stats {
        public int k;
        public int l;
    }
}
