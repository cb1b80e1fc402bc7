package skin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import com.galsaza.app.WAApplication;

/**
 * Looks up the app's strings and drawables by resource name, and builds the tinted drawables and
 * colour lists of the skin.
 */
public class StringResolver {

    private static int identifier(String name, String type) {
        Context context = WAApplication.instance;
        if (context == null || name == null || name.isEmpty()) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * The string resource named key; the key itself when there is none.
     */
    public static String getString(String key) {
        int id = identifier(key, "string");
        return id == 0 ? (key == null ? "" : key) : WAApplication.instance.getString(id);
    }

    public static boolean hasDrawable(String name) {
        return identifier(name, "drawable") != 0;
    }

    public static Drawable getDrawable(String name) {
        int id = identifier(name, "drawable");
        return id == 0 ? null : WAApplication.instance.getResources().getDrawable(id, null);
    }

    public static Drawable getTintedDrawable(String name, int color) {
        Drawable drawable = getDrawable(name);
        if (drawable != null) {
            drawable = wrap(drawable);
            drawable.setTint(color);
        }
        return drawable;
    }

    /**
     * Pressed and selected states take the pressed colour, every other state the normal one.
     */
    public static ColorStateList colorStateList(int normal, int pressed) {
        return new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}},
                new int[]{pressed, pressed, normal});
    }

    public static Drawable wrap(Drawable drawable) {
        return drawable == null ? null : drawable.mutate();
    }

    public static Drawable tint(Drawable drawable, ColorStateList colors) {
        if (drawable != null) {
            drawable.setTintList(colors);
        }
        return drawable;
    }
}
