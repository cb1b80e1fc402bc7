package com.galsaza.action.lan;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * The language the user chose for the app (a language tag kept in the preferences), applied to
 * contexts.
 */
public class LocaleLanConfigUtil {
    public static final LocaleLanConfigUtil INSTANCE = new LocaleLanConfigUtil();
    public static final String PREFS_NAME = "app_language";
    public static final String KEY_LANGUAGE = "language";

    /**
     * The context with the chosen language; the context itself when none was chosen.
     */
    public Context changeAppLan(Context context) {
        String language = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, "");
        if (language.isEmpty()) {
            return context;
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(Locale.forLanguageTag(language));
        return context.createConfigurationContext(configuration);
    }
}
