/*
 * Builds one AlertDialog in the constructor and reuses it: setUpgradeInfo fills its title and
 * message, show displays it, and the listener hears the outcome. The confirm button calls
 * onConfirm; the cancel button cancels the dialog, so it and the back key both reach onCancel
 * through the single cancel listener.
 */
package com.galsaza.view.dlg;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import skin.StringResolver;

/**
 * The firmware upgrade offer: the version for the device's project and the release notes, with
 * confirm and cancel (back counts as cancel).
 */
public class UpgradeDialogs {

    public interface ConfirmCancelListener {
        void onConfirm();

        void onCancel();
    }

    private final AlertDialog dialog;
    /**
     * May be null or set after construction, since each callback reads it only when fired.
     */
    private ConfirmCancelListener listener;

    public UpgradeDialogs(Context context) {
        dialog = new AlertDialog.Builder(context)
                .setTitle("")
                .setMessage("")
                .setPositiveButton(StringResolver.getString("devicelist_Update"), (d, which) -> {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                })
                .setNegativeButton(StringResolver.getString("content_Cancel"), (d, which) -> d.cancel())
                .create();
        dialog.setOnCancelListener((DialogInterface d) -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    public void setListener(ConfirmCancelListener listener) {
        this.listener = listener;
    }

    public void setUpgradeInfo(String version, String releaseNotes, String project) {
        // Version is passed first and project second to the resolved format string.
        dialog.setTitle(String.format(StringResolver.getString("devicelist_New_firmware_xxx_for_xxx"), version, project));
        dialog.setMessage(releaseNotes);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }
}
