package prime;

import android.app.Activity;
import android.app.AlertDialog;

import org.json.JSONObject;

import logging.AppLog;
import skin.StringResolver;

/**
 * Prime messages without error details: a "playError" event shows that playback failed; any
 * other message is only logged.
 */
public class PrimeNotifyHandler {
    public static final PrimeNotifyHandler INSTANCE = new PrimeNotifyHandler();

    public void handle(Activity activity, String payload) {
        AppLog.log("Prime", "notify: " + payload);
        String eventType = "";
        try {
            eventType = new JSONObject(payload).optString("eventType");
        } catch (Exception e) {
            // not JSON: nothing to show
        }
        if (!"playError".equals(eventType) || activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(StringResolver.getString("content_Playback_failed"))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
