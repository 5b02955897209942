/*
 * Stand-in for Mux Data's MuxStatsExoPlayer (com.mux.stats.sdk.muxstats): no registry serves Mux
 * Data, and its collector server cannot be had. It keeps what it is given (context, player, player
 * name, player and video data, screen size, a weak reference to the player view) and sends nothing.
 */
package com.mux.stats.sdk.muxstats;

import android.content.Context;
import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.mux.stats.sdk.core.model.CustomerPlayerData;
import com.mux.stats.sdk.core.model.CustomerVideoData;

import java.lang.ref.WeakReference;

public class MuxStatsExoPlayer {
    public final Context context;
    public final ExoPlayer player;
    public final String playerName;
    public final CustomerPlayerData playerData;
    public final CustomerVideoData videoData;
    public int screenWidth;
    public int screenHeight;
    public WeakReference<View> playerView;
    public boolean released;

    public MuxStatsExoPlayer(Context context, ExoPlayer player, String playerName,
                             CustomerPlayerData playerData, CustomerVideoData videoData) {
        this.context = context;
        this.player = player;
        this.playerName = playerName;
        this.playerData = playerData;
        this.videoData = videoData;
    }

    public void setScreenSize(int width, int height) {
        this.screenWidth = width;
        this.screenHeight = height;
    }

    public void setPlayerView(View view) {
        this.playerView = new WeakReference<>(view);
    }

    /**
     * Only sets the flag; the SDK's release also stops listening to the player.
     */
    public void release() {
        this.released = true;
    }
}
