package com.galsaza.model;

import android.app.Activity;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * What a page presets: the album or radio, the page's activity and the view the preset dialog
 * is shown over.
 */
public class PresetModeItem {
    public Activity activity;
    public View parent;
    public String title = "";
    public String queueName = "";
    public String sourceType = "";
    public String searchUrl = "";
    public String loginUserName = "";
    public String strImgUrl = "";
    public String Url = "";
    public String Metadata = "";
    public int search_page;
    public int page_count;
    public boolean isRadio = false;
    public List<AlbumInfo> albumlist;

    /**
     * The stamp put after a queue name: "_#~" and the local time as yyyy-MM-dd HH:mm:ss.
     */
    public static String getLocalFormatTime() {
        return "_#~" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
