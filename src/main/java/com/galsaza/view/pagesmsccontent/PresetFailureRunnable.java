/*
 * Runs on the fragment's handler after a failed save, resetting the cleared entry at the saved
 * index in the dialog.
 */
package com.galsaza.view.pagesmsccontent;

class PresetFailureRunnable implements Runnable {
    final PresetCallback callback;

    PresetFailureRunnable(PresetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.base.dlgPreset.resetPreset(callback.presets.get(callback.index), callback.index);
    }
}
