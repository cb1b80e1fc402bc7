/*
 * Stands in for the Ximalaya SDK (an outside SDK that is not served): the members the app calls
 * only. init reports success through its callback, openHome lays a plain home page over the
 * activity, handleActivityResult reads the codes it is given.
 */
package ximalaya;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import callback.ResultCallback;

import org.json.JSONObject;

public class XimalayaSdk {
    private static final XimalayaSdk INSTANCE = new XimalayaSdk();

    /** The codes of the last activity result handed in, -1 before the first. */
    public int lastRequestCode = -1;
    public int lastResultCode = -1;

    public static XimalayaSdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, ResultCallback callback) {
        callback.onSuccess((Object) null);
    }

    /**
     * The SDK's home page over the activity: its title and the two buttons whose clicks call the
     * activity's xmly_home_click and xmly_home_vip, as an android:onClick layout does.
     */
    public void openHome(Activity activity) {
        LinearLayout home = new LinearLayout(activity);
        home.setOrientation(LinearLayout.VERTICAL);
        home.setBackgroundColor(Color.WHITE);
        home.setClickable(true);
        TextView title = new TextView(activity);
        title.setText("Ximalaya");
        home.addView(title);
        home.addView(button(activity, "Back", "xmly_home_click"));
        home.addView(button(activity, "VIP", "xmly_home_vip"));
        activity.addContentView(home, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static Button button(Activity activity, String text, String method) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(v -> {
            try {
                activity.getClass().getMethod(method, View.class).invoke(activity, v);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        return button;
    }

    /** Reads the codes of an activity result given as { "requestCode":N, "resultCode":N }. */
    public void handleActivityResult(String result) {
        try {
            JSONObject json = new JSONObject(result);
            lastRequestCode = json.getInt("requestCode");
            lastResultCode = json.getInt("resultCode");
        } catch (Exception e) {
            throw new IllegalArgumentException("not an activity result: " + result, e);
        }
    }
}
