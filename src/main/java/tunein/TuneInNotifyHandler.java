/*
 * Shows a one-button alert titled with the TuneIn string and the playback-failed message, both
 * from StringResolver, through the shared INSTANCE; a null or finishing activity gets no dialog,
 * since a dialog needs a live window.
 */
package tunein;

import android.app.Activity;
import android.app.AlertDialog;

import skin.StringResolver;

/**
 * Shows that TuneIn could not play (the device's error 207).
 */
public class TuneInNotifyHandler {
    public static final TuneInNotifyHandler INSTANCE = new TuneInNotifyHandler();

    public void showError(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(StringResolver.getString("content_TuneIn"))
                .setMessage(StringResolver.getString("content_Playback_failed"))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
