/*
 * A plain page that holds the page data and the group id given to it before it is shown. Both stay
 * null until their setters run, and the getters return them as given.
 */
package com.galsaza.view.pagesmsccontent.newgroup;

import com.galsaza.model.DataFragInfo;
import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * A page of the app in its plain form.
 */
public class FragGroupSetting extends PlainPageFragment {
    private DataFragInfo dataInfo;
    private String groupId;

    public void setDataInfo(DataFragInfo dataInfo) {
        this.dataInfo = dataInfo;
    }

    public DataFragInfo getDataInfo() {
        return dataInfo;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
