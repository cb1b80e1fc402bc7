package image;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

/**
 * Shows a placeholder image in a view, unless the view's screen is gone.
 */
public class PlaceholderLoader {
    public static void load(ImageView view, Context context, int resId) {
        if (view == null || context == null || (context instanceof Activity && ((Activity) context).isDestroyed())) {
            return;
        }
        view.setImageResource(resId);
    }
}
