package com.galsaza.view.pagesmsccontent.chromecast;

import com.galsaza.model.DataFragInfo;
import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * Base of the Chromecast pages, with the device they are about.
 */
public class FragChromecastBase extends PlainPageFragment {
    private DataFragInfo dataInfo;

    public void setDataInfo(DataFragInfo dataInfo) {
        this.dataInfo = dataInfo;
    }

    public DataFragInfo getDataInfo() {
        return dataInfo;
    }
}
