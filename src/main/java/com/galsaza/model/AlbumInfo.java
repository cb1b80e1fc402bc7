package com.galsaza.model;

/**
 * The track a device plays.
 */
public class AlbumInfo {
    public String title = "";
    public String artist = "";
    public String album = "";
    public String albumArtURI = "";
}
