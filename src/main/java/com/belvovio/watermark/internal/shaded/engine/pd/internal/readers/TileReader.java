package com.belvovio.watermark.internal.shaded.engine.pd.internal.readers;

import com.belvovio.watermark.internal.shaded.engine.pd.internal.tiff.TiffDirectory;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * A reader of an image's tiles: process reads one; postProcess finishes its pixels as the
 * directory asks: colours premultiplied by an associated alpha (extra sample 1) are divided by
 * it (TIFF 6.0 section 18).
 */
public abstract class TileReader {
    public abstract void process(Rectangle2 tile);

    protected void postProcess(TiffDirectory directory, int[] pixels, Rectangle2 tile) {
        int[] extra = directory.getExtraSamples();
        if (extra.length == 0 || extra[0] != 1) {
            return;
        }
        for (int i = 0; i < pixels.length; i++) {
            int a = pixels[i] >>> 24;
            if (a == 0 || a == 255) {
                continue;
            }
            int r = Math.min(255, ((pixels[i] >> 16) & 0xFF) * 255 / a);
            int g = Math.min(255, ((pixels[i] >> 8) & 0xFF) * 255 / a);
            int b = Math.min(255, (pixels[i] & 0xFF) * 255 / a);
            pixels[i] = a << 24 | r << 16 | g << 8 | b;
        }
    }
}
