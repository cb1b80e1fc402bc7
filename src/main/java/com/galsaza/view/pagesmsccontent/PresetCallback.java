/*
 * Handles the result of a save started by PresetItemClickListener. It reaches the fragment through
 * listener.base: it hides progress, shows a toast and reports the outcome, then posts a
 * PresetSuccessRunnable or PresetFailureRunnable to the fragment's uihd so the dialog is updated
 * on that handler.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.app.WAApplication;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import callback.ResultCallback;
import preset.PresetEntry;
import progress.ProgressDialogHelper;
import report.EventReporter;
import skin.StringResolver;

class PresetCallback implements ResultCallback {
    final PresetItemClickListener listener;
    /**
     * The slot's name and image from before it was overwritten, used by PresetSuccessRunnable for
     * setReplacedPreset.
     */
    final String name;
    final String imgUrl;
    final List<PresetEntry> presets;
    final int index;


    PresetCallback(PresetItemClickListener listener, String name, String imgUrl, List<PresetEntry> presets, int index) {
        this.listener = listener;
        this.name = name;
        this.imgUrl = imgUrl;
        this.presets = presets;
        this.index = index;
    }

    @Override
    public void onSuccess(Map<String, Object> data) {
        ProgressDialogHelper.hide(listener.base.mItem.activity);
        WAApplication.instance.showToast(listener.base.mItem.activity, true, StringResolver.getString("preset_Preset_OK"));
        EventReporter.getInstance().report(listener.base.mItem.sourceType, 0, "browse", "");
        // The toast and report have already run; only the dialog update is skipped when the
        // handler is gone.
        if (null == listener.base.uihd)
            return;

        listener.base.uihd.post(new PresetSuccessRunnable(this));
    }

    @Override
    public void onFailure(Throwable throwable) {
        ProgressDialogHelper.hide(listener.base.mItem.activity);
        WAApplication.instance.showToast(listener.base.mItem.activity, true, StringResolver.getString("preset_Fail"));

        // The error code is "500" unless the message parses as JSON with a positive errorCode; for
        // example, {"errorCode":7} gives "7".
        String errCode = "500";
        try {
            JSONObject object = new JSONObject(throwable.getMessage());
            if (object.has("errorCode")) {
                int code = object.getInt("errorCode");
                if (code > 0) {
                    errCode = String.valueOf(code);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventReporter.getInstance().report(listener.base.mItem.sourceType, -1, "browse", errCode);

        // When uihd is null the entry keeps its overwritten values, because the clearing below
        // only runs when the reset can be posted.
        if (null == listener.base.uihd)
            return;

        presets.get(index).name = "";
        presets.get(index).imageUrl = "";
        presets.get(index).sourceType = "";
        presets.get(index).isRadio = false;

        listener.base.uihd.post(new PresetFailureRunnable(this));
    }
}
