/*
 * A plain page that carries the context a group page is opened with: the page data, the group
 * type, a number for where it was opened from, a device and the current group. Each value is kept
 * as given and returned by its getter.
 */
package com.galsaza.view.pagesmsccontent.newgroup;

import com.galsaza.model.DataFragInfo;
import com.galsaza.model.DeviceItem;
import com.galsaza.model.group.GROUP_TYPE;
import com.galsaza.view.pagesmsccontent.PlainPageFragment;
import com.zentalia.mrm.newgroup.Group;

/**
 * A page of the app in its plain form.
 */
public class FragMRMGroup extends PlainPageFragment {
    private DataFragInfo dataInfo;
    private GROUP_TYPE groupType;
    /**
     * This field stays 0 until setFromType is called, because an int cannot be null; the other
     * fields start as null.
     */
    private int fromType;
    private DeviceItem deviceItem;
    private Group currentGroup;

    public void setDataInfo(DataFragInfo dataInfo) {
        this.dataInfo = dataInfo;
    }

    public DataFragInfo getDataInfo() {
        return dataInfo;
    }

    public void setGroupType(GROUP_TYPE groupType) {
        this.groupType = groupType;
    }

    public GROUP_TYPE getGroupType() {
        return groupType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public int getFromType() {
        return fromType;
    }

    public void setDeviceItem(DeviceItem deviceItem) {
        this.deviceItem = deviceItem;
    }

    public DeviceItem getDeviceItem() {
        return deviceItem;
    }

    public void setCurrentGroup(Group currentGroup) {
        this.currentGroup = currentGroup;
    }

    public Group getCurrentGroup() {
        return currentGroup;
    }
}
