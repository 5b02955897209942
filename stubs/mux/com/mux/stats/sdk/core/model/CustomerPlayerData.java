/*
 * Stand-in for Mux Data's CustomerPlayerData (com.mux:stats.muxcore): no registry serves Mux Data.
 * It keeps the values it is given.
 */
package com.mux.stats.sdk.core.model;

public class CustomerPlayerData {
    public String environmentKey;
    public String viewerUserId;
    public String playerName;
    public String playerVersion;

    public void setEnvironmentKey(String environmentKey) {
        this.environmentKey = environmentKey;
    }

    public void setViewerUserId(String viewerUserId) {
        this.viewerUserId = viewerUserId;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setPlayerVersion(String playerVersion) {
        this.playerVersion = playerVersion;
    }
}
