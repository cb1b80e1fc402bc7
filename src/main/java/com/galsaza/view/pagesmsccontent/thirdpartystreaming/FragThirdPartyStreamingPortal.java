package com.galsaza.view.pagesmsccontent.thirdpartystreaming;

import com.galsaza.model.DataFragInfo;
import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * A page of the app in its plain form.
 */
public class FragThirdPartyStreamingPortal extends PlainPageFragment {
    private DataFragInfo dataInfo;

    public void setDataInfo(DataFragInfo dataInfo) {
        this.dataInfo = dataInfo;
    }

    public DataFragInfo getDataInfo() {
        return dataInfo;
    }
}
