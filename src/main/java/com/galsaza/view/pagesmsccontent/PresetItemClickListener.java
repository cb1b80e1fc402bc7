/*
 * Handles a slot selection for doPresetAlbumsNoBackup. It stamps the queue name, captures the
 * slot's old name and image, overwrites the slot with the fragment's mItem, shows progress, and
 * saves the whole list through savePresetWithoutBackup. The result is handled by a PresetCallback
 * holding this listener.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.adapter.PresetListAdapter;
import com.galsaza.service.MusicService;
import com.zentalia.wiimu.common.utils.StringUtils;

import java.util.List;

import preset.PresetEntry;
import presetrequest.PresetRequest;

class PresetItemClickListener implements PresetListAdapter.PresetSelectListener {
    final FragTabBackBase base;

    PresetItemClickListener(FragTabBackBase base) {
        this.base = base;
    }

    @Override
    public void onPresetItemSelected(final int index, final List<PresetEntry> presets) {
        base.appendTimeToQueueName();
        PresetRequest request = new PresetRequest(base.mItem.queueName, base.mItem.sourceType, base.mItem.searchUrl);
        request.setPage(base.mItem.search_page, base.mItem.page_count);
        // The old values are captured before the overwrite so PresetCallback can pass them to
        // setReplacedPreset.
        final String name = presets.get(index).name;
        final String imgUrl = presets.get(index).imageUrl;
        if (StringUtils.isEmpty(presets.get(index).sourceType)) {
            request.setOldName("");
        } else {
            request.setOldName(name);
        }
        presets.get(index).name = base.mItem.queueName;
        presets.get(index).sourceType = base.mItem.sourceType;
        presets.get(index).imageUrl = base.mItem.strImgUrl;
        presets.get(index).isRadio = base.mItem.isRadio;
        base.presetKeyLoadingPreparing();
        // The key is one-based: list index 0 is saved as key 1.
        MusicService.savePresetWithoutBackup(presets, index + 1, new PresetCallback(this,name,imgUrl,presets,index));
    }
}
