package blur;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurred copies of images, for backgrounds.
 */
public class BlurUtils {
    /**
     * A blurred copy of the bitmap, as large as it: scaled down to an eighth and back up with
     * filtering. Null for null.
     */
    public static Bitmap blur(Bitmap bitmap, Context context) {
        if (bitmap == null) {
            return null;
        }
        int width = Math.max(1, bitmap.getWidth() / 8);
        int height = Math.max(1, bitmap.getHeight() / 8);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }
}
