package com.galsaza.model.newiheartradio.model;

import com.galsaza.model.AlbumInfo;

/**
 * An iHeartRadio track, with the type of the station it plays on ("LIVE" for live radio).
 */
public class IHeartRadioAlbumInfo extends AlbumInfo {
    public String stationType = "";
}
