/*
 * Keeps at most one ConfirmDialog in a static field. show closes any earlier dialog before it
 * creates and shows the new one, and dismiss clears the field so the next show starts fresh.
 */
package dialog;

import android.app.Activity;

import com.galsaza.view.dlg.ConfirmDialog;

/**
 * Shows one ConfirmDialog at a time; dismiss closes the one shown.
 */
public class DialogHelper {
    private static ConfirmDialog current;

    public static void show(Activity activity, String title, String message, String negativeText,
                            String positiveText, ConfirmDialog.OnActionListener listener) {
        // A missing or finishing activity can't host a dialog, so nothing is shown and any earlier
        // dialog stays as it is.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismiss();
        current = new ConfirmDialog(activity, title, message, negativeText, positiveText, listener);
        current.show();
    }

    public static void dismiss() {
        if (current != null) {
            if (current.isShowing()) {
                current.dismiss();
            }
            current = null;
        }
    }
}
