/*
 * Holds the id, title, thumbnail and link of one playlist video as strings set once in the
 * constructor. None is parsed or checked here.
 */
package com.seltaro.fitness.model;

/**
 * One video of a playlist.
 */
public class PlaylistItem {
    private final String id;
    private final String titile;
    private final String thumbnail;
    private final String url;

    /**
     * Four String parameters in this order. Passing the thumbnail and url the other way round
     * compiles unnoticed.
     */
    public PlaylistItem(String id, String titile, String thumbnail, String url) {
        this.id = id;
        this.titile = titile;
        this.thumbnail = thumbnail;
        this.url = url;
    }

    public String getID() {
        return id;
    }

    public String getTitile() {
        return titile;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getURL() {
        return url;
    }
}
