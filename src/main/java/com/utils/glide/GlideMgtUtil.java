package com.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads images through Glide as an ImageLoadConfig says.
 */
public class GlideMgtUtil {
    /** The default config: memory and disk caches on, no crop, original size. */
    public static final ImageLoadConfig defConfig = new ImageLoadConfig.Builder().build();

    /**
     * Loads url as a bitmap; the listener hears the result on the main thread. The config's
     * placeholder and error images are for loads into a view: here the listener gets no drawable.
     */
    public static void loadBitmap(Context context, String url, ImageLoadConfig config, BitmapLoadingListener listener) {
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(config.skipMemoryCache)
                .diskCacheStrategy(config.diskCache == ImageLoadConfig.DiskCache.NONE ? DiskCacheStrategy.NONE
                        : config.diskCache == ImageLoadConfig.DiskCache.SOURCE ? DiskCacheStrategy.DATA : DiskCacheStrategy.ALL);
        if (config.size != null) {
            options = options.override(config.size.width, config.size.height);
        }
        int radius = config.size != null ? Math.max(1, config.size.width / 8) : 8;
        if (config.cropType == 1 && config.roundedCorners) {
            options = options.transform(new CenterCrop(), new RoundedCorners(radius));
        } else if (config.cropType == 1) {
            options = options.transform(new CenterCrop());
        } else if (config.roundedCorners) {
            options = options.transform(new RoundedCorners(radius));
        }
        Glide.with(context).asBitmap().load(url).apply(options).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                listener.onSuccess(bitmap);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                listener.onError();
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
