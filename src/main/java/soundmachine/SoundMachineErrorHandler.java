/*
 * Shows an error notice as an alert dialog on the given activity, titled by the playback-failed
 * string, with the notice's error type as its message. One shared instance serves every caller.
 */
package soundmachine;

import android.app.Activity;
import android.app.AlertDialog;

import com.galsaza.action.lpmslib.soundmachine.bean.SoundMachineErrorNotify;

import skin.StringResolver;

/**
 * Shows a SoundMachine error, named by its type.
 */
public class SoundMachineErrorHandler {
    public static final SoundMachineErrorHandler INSTANCE = new SoundMachineErrorHandler();

    public void showError(Activity activity, SoundMachineErrorNotify notify) {
        // A missing or finishing activity can't host the dialog, and a null notice has no type to
        // show, so either one ends the call.
        if (activity == null || activity.isFinishing() || notify == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(StringResolver.getString("content_Playback_failed"))
                .setMessage(notify.getErrorType())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
