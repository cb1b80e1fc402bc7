/*
 * Holds the settings of an image load as plain fields, which GlideMgtUtil reads directly within
 * the package. Configs are made through Builder, and build hands out a fresh copy, so setter calls
 * on the builder after build leave a built config unchanged. parseBuilder starts a builder from an
 * existing config, or from the defaults when given null.
 */
package com.utils.glide;

/**
 * How GlideMgtUtil loads an image: caching, crop, size, corners, placeholder and error images.
 * Made by a Builder, usually from a copy of another config (parseBuilder).
 */
public class ImageLoadConfig {
    /** What the disk cache keeps: nothing, the source data, or source and result. */
    public enum DiskCache {
        NONE, SOURCE, ALL
    }

    public static class OverrideSize {
        public final int width;
        public final int height;

        public OverrideSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * A new config starts with every boolean false, cropType 0, both resource ids 0, size null and
     * the disk cache set to ALL.
     */
    boolean skipMemoryCache;
    boolean asBitmap;
    /** 1 crops the image to fill the size from its centre; 0 keeps it whole. */
    int cropType;
    DiskCache diskCache = DiskCache.ALL;
    int placeHolderResId;
    int errorResId;
    /**
     * When this is null, GlideMgtUtil does not override the size and uses a corner radius of 8.
     * Otherwise the radius is width/8 with a minimum of 1: width 100 gives 12, and width 5 gives
     * 1.
     */
    OverrideSize size;
    boolean roundedCorners;

    public static Builder parseBuilder(ImageLoadConfig config) {
        Builder builder = new Builder();
        // A null config leaves the builder at the defaults. The size object is shared rather than
        // copied, which is enough because the fields of OverrideSize are final.
        if (config != null) {
            builder.config.skipMemoryCache = config.skipMemoryCache;
            builder.config.asBitmap = config.asBitmap;
            builder.config.cropType = config.cropType;
            builder.config.diskCache = config.diskCache;
            builder.config.placeHolderResId = config.placeHolderResId;
            builder.config.errorResId = config.errorResId;
            builder.config.size = config.size;
            builder.config.roundedCorners = config.roundedCorners;
        }
        return builder;
    }

    public static class Builder {
        private final ImageLoadConfig config = new ImageLoadConfig();

        public Builder setSkipMemoryCache(boolean skip) {
            config.skipMemoryCache = skip;
            return this;
        }

        public Builder setAsBitmap(boolean asBitmap) {
            config.asBitmap = asBitmap;
            return this;
        }

        public Builder setCropType(int cropType) {
            config.cropType = cropType;
            return this;
        }

        public Builder setDiskCacheStrategy(DiskCache diskCache) {
            config.diskCache = diskCache;
            return this;
        }

        public Builder setPlaceHolderResId(int resId) {
            config.placeHolderResId = resId;
            return this;
        }

        public Builder setErrorResId(int resId) {
            config.errorResId = resId;
            return this;
        }

        public Builder setSize(OverrideSize size) {
            config.size = size;
            return this;
        }

        public Builder setRoundedCorners(boolean rounded) {
            config.roundedCorners = rounded;
            return this;
        }

        public ImageLoadConfig build() {
            // Copying the builder's config gives each build a new object. If a setter is called
            // after a build and then build runs again, the first result stays as it was.
            return parseBuilder(config).config;
        }
    }
}
