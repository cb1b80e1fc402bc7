/*
 * Runs on the fragment's handler after a successful save; it tells the dialog which old name and
 * image were replaced, then refreshes the saved entry.
 */
package com.galsaza.view.pagesmsccontent;

class PresetSuccessRunnable implements Runnable {
    final PresetCallback callback;

    PresetSuccessRunnable(PresetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.base.dlgPreset.setReplacedPreset(callback.name, callback.imgUrl);
        callback.listener.base.dlgPreset.updatePreset(callback.presets.get(callback.index));
    }
}
