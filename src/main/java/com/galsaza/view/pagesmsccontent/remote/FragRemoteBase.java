package com.galsaza.view.pagesmsccontent.remote;

import com.galsaza.model.DataFragInfo;
import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * Base of the remote control pages, with the device they are about.
 */
public class FragRemoteBase extends PlainPageFragment {
    private DataFragInfo dataInfo;

    public void setDataInfo(DataFragInfo dataInfo) {
        this.dataInfo = dataInfo;
    }

    public DataFragInfo getDataInfo() {
        return dataInfo;
    }
}
