package iheart;

import android.content.Context;

import com.galsaza.app.WAApplication;

/**
 * The iHeartRadio explicit content setting: 0 restricts explicit content (the default), 1 allows it.
 */
public class ExplicitSettings {
    public static int getMode() {
        return WAApplication.instance.getSharedPreferences("iheartradio", Context.MODE_PRIVATE)
                .getInt("explicit_mode", 0);
    }
}
