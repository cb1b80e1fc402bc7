/*
 * Shows a one-button alert whose title comes from StringResolver and whose message is the error
 * report's explanation.
 */
package amazon;

import android.app.Activity;
import android.app.AlertDialog;

import com.zentalia.linkplayamazonmusicsdk.model.ErrorReportData;

import skin.StringResolver;

/**
 * Shows an Amazon playback error with its explanation.
 */
public class AmazonErrorDialog {
    public static void show(Activity activity, ErrorReportData data) {
        // Nothing shows for a missing or finishing activity, or for a missing report.
        if (activity == null || activity.isFinishing() || data == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(StringResolver.getString("content_Playback_failed"))
                .setMessage(data.getExplanation())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
