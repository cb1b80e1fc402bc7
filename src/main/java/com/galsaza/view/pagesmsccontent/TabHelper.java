/*
 * Lookups between tab IDs and list positions in a TabInfo list, plus the rule that hides tabs in
 * outdoor mode.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceItem;

import java.util.List;

import kotlin.collections.CollectionsKt;
import config.AppConfig;

/**
 * 本类用于处理与 TabId 相关的逻辑.
 */
public final class TabHelper {

    public static final TabHelper INSTANCE = new TabHelper();

    private TabHelper() {
    }


    /**
     * 获取索引.
     *
     * @param tabId Tab Id
     * @return 索引，找不到返回 0.
     */
    public final int indexOfId(List<RUDY_IndicatorFragmentActivity.TabInfo> tabs, int tabId) {

        // Because a miss also returns 0, callers cannot tell a miss from the first tab and should
        // call containsId() first, as setCurrentTab() does.
        if (tabs == null) {
            return 0;
        }

        int size = tabs.size();
        for (int i = 0; i < size; i++) {
            RUDY_IndicatorFragmentActivity.TabInfo tab = CollectionsKt.getOrNull(tabs, i);
            if (tab != null) {
                if (tabId == tab.getID()) {
                    return i;
                }
            }
        }

        return 0;
    }

    /**
     * 获取 Tab ID.
     *
     * @param index Tab 索引
     * @return Tab ID, 找不到返回 -1
     */
    public final int idAt(List<RUDY_IndicatorFragmentActivity.TabInfo> tabs, int index) {
        if (tabs != null) {
            // getOrNull gives null for negative or too-large indexes, so those return -1 instead
            // of throwing.
            RUDY_IndicatorFragmentActivity.TabInfo tab = CollectionsKt.getOrNull(tabs, index);
            if (tab != null) {
                return tab.getID();
            }
        }
        return -1;
    }

    /**
     * 判断 TabID 是否存在.
     *
     * @param tabId Tab ID
     * @return 如果存在，返回 true
     */
    public final boolean containsId(List<RUDY_IndicatorFragmentActivity.TabInfo> tabs, int tabId) {
        if (tabs != null) {
            for (RUDY_IndicatorFragmentActivity.TabInfo tab : tabs) {
                if (tab.getID() == tabId) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 是否为户外版隐藏.
     *
     * @param tabId Tab ID
     * @return 如果需要隐藏，返回 true.
     */
    public final boolean isHiddenForOutdoor(int tabId) {
        // Hides a tab only when the config filter and outdoor mode are both on and the current
        // device is an outdoor device; even then, tabs 83 and 86 stay visible.
        if (AppConfig.outdoorTabFilter
                && WAApplication.outdoorModeEnabled) {
            DeviceItem deviceItem = WAApplication.instance.currentDevice;
            if (deviceItem != null) {
                if (deviceItem.isOutdoorDevice
                        && tabId != 83
                        && tabId != 86) {
                    return true;
                }
            }
        }

        return false;
    }
}
