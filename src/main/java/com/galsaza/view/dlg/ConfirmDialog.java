package com.galsaza.view.dlg;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A question with a cancel and a confirm button; the listener hears which one was tapped.
 */
public class ConfirmDialog extends AlertDialog {

    public interface OnActionListener {
        void onConfirm();

        void onCancel();
    }

    public ConfirmDialog(Context context, String title, String message, String negativeText,
                         String positiveText, OnActionListener listener) {
        super(context);
        setTitle(title);
        setMessage(message);
        setButton(BUTTON_NEGATIVE, negativeText, (dialog, which) -> listener.onCancel());
        setButton(BUTTON_POSITIVE, positiveText, (dialog, which) -> listener.onConfirm());
    }
}
