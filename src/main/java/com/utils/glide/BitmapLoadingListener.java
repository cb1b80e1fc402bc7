package com.utils.glide;

import android.graphics.Bitmap;

/**
 * Hears how a bitmap load ended.
 */
public interface BitmapLoadingListener {
    void onError();

    void onSuccess(Bitmap bitmap);
}
