/*
 * Stand-in for Mux Data's CustomerVideoData (com.mux:stats.muxcore): no registry serves Mux Data.
 * It keeps the values it is given.
 */
package com.mux.stats.sdk.core.model;

public class CustomerVideoData {
    public String videoId;
    public String videoTitle;
    public String videoProducer;
    public String videoSeries;

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setVideoProducer(String videoProducer) {
        this.videoProducer = videoProducer;
    }

    public void setVideoSeries(String videoSeries) {
        this.videoSeries = videoSeries;
    }
}
