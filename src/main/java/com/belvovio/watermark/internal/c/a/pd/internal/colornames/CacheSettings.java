package com.belvovio.watermark.internal.c.a.pd.internal.colornames;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage;

/**
 * Whether loaded and saved pixels go through the in-memory cache of {@link BitmapCache}: they
 * do; nothing turns the cache off.
 */
public final class CacheSettings {
    private CacheSettings() {
    }

    public static boolean isCacheUsed() {
        return true;
    }

    /**
     * Whether the image's pixels are in the cache.
     */
    public static boolean isCached(RasterImage image) {
        return BitmapCache.contains(image);
    }
}
