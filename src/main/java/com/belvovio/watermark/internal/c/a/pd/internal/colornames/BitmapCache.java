package com.belvovio.watermark.internal.c.a.pd.internal.colornames;

import com.belvovio.watermark.internal.c.a.pd.internal.bitmap2.Bitmap2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The in-memory bitmaps of the images whose pixels are cached, one an image, made at the image's
 * size when first asked for and dropped when the image is disposed.
 */
public final class BitmapCache {
    private static final Map<RasterImage, Bitmap2> BITMAPS = new WeakHashMap<RasterImage, Bitmap2>();

    private BitmapCache() {
    }

    /**
     * The image's bitmap, made if it has none; null where the cache cannot make one (an empty
     * image, one with more pixels than an array holds, or no memory left for it).
     */
    public static Bitmap2 getOrCreate(RasterImage image) {
        synchronized (BITMAPS) {
            Bitmap2 bitmap = BITMAPS.get(image);
            if (bitmap == null) {
                long count = (long) image.getWidth() * image.getHeight();
                if (count <= 0 || count > Integer.MAX_VALUE) {
                    return null;
                }
                try {
                    bitmap = new Bitmap2(image.getWidth(), image.getHeight());
                } catch (OutOfMemoryError ex) {
                    return null;
                }
                BITMAPS.put(image, bitmap);
            }
            return bitmap;
        }
    }

    /**
     * Whether the image has a bitmap in the cache.
     */
    public static boolean contains(RasterImage image) {
        synchronized (BITMAPS) {
            return BITMAPS.containsKey(image);
        }
    }

    /**
     * Drops the image's bitmap.
     */
    public static void release(RasterImage image) {
        synchronized (BITMAPS) {
            BITMAPS.remove(image);
        }
    }
}
