/*
 * Blends a source image onto a target image one area at a time, using source-over compositing on
 * 32-bit ARGB pixels. Each call clips the area to the pixels both images share, loads both images'
 * pixels there, blends them and saves the result into the target.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.pixels;

import com.belvovio.watermark.internal.c.a.i.t.tiling.PartialProcessor;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;

/**
 * Draws a source image over a target image area by area: each source pixel over the target pixel
 * by its alpha (source over). The record the blend stands for is kept with it.
 */
public class BitmapBlender implements PartialProcessor {
    private final ImageSource source;
    private final ImageSource target;
    private final Object record;

    public BitmapBlender(ImageSource source, ImageSource target, Object record) {
        this.source = source;
        this.target = target;
        this.record = record;
    }

    public Object getRecord() {
        return record;
    }

    @Override
    public void process(Rectangle2 area) {
        // Clipping to the smaller width and height gives both arrays the same length and order.
        Rectangle2 bounds = Rectangle2.intersect(area, new Rectangle2(0, 0,
                Math.min(source.getWidth(), target.getWidth()), Math.min(source.getHeight(), target.getHeight())));
        if (bounds.isEmpty()) {
            return;
        }
        int[] over = source.loadArgbPixels(bounds);
        int[] under = target.loadArgbPixels(bounds);
        for (int i = 0; i < under.length; i++) {
            // The unsigned shift gives the alpha as 0 to 255; a pixel with alpha 0 leaves the
            // target as it is.
            int a = over[i] >>> 24;
            if (a == 255) {
                under[i] = over[i];
            } else if (a > 0) {
                int ua = under[i] >>> 24;
                // Result alpha: with a=128 and ua=255, 128 + 255*127/255 = 255.
                int oa = a + ua * (255 - a) / 255;
                int r = blend((over[i] >> 16) & 0xFF, (under[i] >> 16) & 0xFF, a, ua, oa);
                int g = blend((over[i] >> 8) & 0xFF, (under[i] >> 8) & 0xFF, a, ua, oa);
                int b = blend(over[i] & 0xFF, under[i] & 0xFF, a, ua, oa);
                under[i] = (oa << 24) | (r << 16) | (g << 8) | b;
            }
        }
        target.saveArgbPixels(bounds, under);
    }

    private static int blend(int over, int under, int a, int ua, int oa) {
        // Each channel is weighted by its alpha and divided by the result alpha: over=255,
        // under=0, a=128, ua=255, oa=255 gives (255*128 + 0)/255 = 128. The min caps any overshoot
        // from integer rounding at 255.
        return oa == 0 ? 0 : Math.min(255, (over * a + under * ua * (255 - a) / 255) / oa);
    }
}
