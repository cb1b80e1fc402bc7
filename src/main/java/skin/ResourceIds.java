package skin;

import android.content.Context;

import com.galsaza.app.WAApplication;

/**
 * Resource ids by name.
 */
public class ResourceIds {
    /** The id of the drawable named name; 0 when there is none. */
    public static int getDrawableId(String name) {
        Context context = WAApplication.instance;
        return context == null ? 0 : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
