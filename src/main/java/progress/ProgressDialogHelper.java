/*
 * Keeps at most one progress dialog per activity in a weak map, so an activity that is
 * garbage-collected drops its entry. show runs on the activity's UI thread, reuses or creates the
 * dialog and schedules hide after timeoutMs. hide also runs on the UI thread, cancels that timer
 * and dismisses the dialog.
 */
package progress;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One progress dialog per activity, shown for at most the given time. Both calls may come from
 * any thread; the dialog is changed on the main thread.
 */
public class ProgressDialogHelper {
    private static final Map<Activity, ProgressDialog> DIALOGS = new WeakHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(final Activity activity, final long timeoutMs) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (activity.isFinishing()) {
                return;
            }
            ProgressDialog dialog = DIALOGS.get(activity);
            if (dialog == null) {
                dialog = new ProgressDialog(activity);
                dialog.setCancelable(false);
                DIALOGS.put(activity, dialog);
            }
            dialog.show();
            // Dropping callbacks tagged with this dialog makes a repeated show restart the
            // timeout. For example, a 5000 ms show followed by another 5000 ms show 2000 ms later
            // dismisses the dialog 7000 ms after the first.
            MAIN.removeCallbacksAndMessages(dialog);
            MAIN.postAtTime(() -> hide(activity), dialog, SystemClock.uptimeMillis() + timeoutMs);
        });
    }

    public static void hide(final Activity activity) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            ProgressDialog dialog = DIALOGS.get(activity);
            if (dialog != null) {
                // Cancels the pending timeout so it won't run hide again later.
                MAIN.removeCallbacksAndMessages(dialog);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
}
