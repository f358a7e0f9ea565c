package com.belvovio.watermark.internal.core.api.imaging.impl.decoding;

import com.belvovio.watermark.internal.c.a.i.t.tiling.PartialProcessor;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.core.imaging.engine.formats.tiff.ImageInfo;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;

/**
 * Decodes an image area tile by tile as the tile processor hands the tiles on, and finishes the
 * pixels of each.
 */
public abstract class MimeMessage implements PartialProcessor {
    @Override
    public void process(Rectangle2 area) {
        processTile(area);
    }

    public abstract void processTile(Rectangle2 rect);

    /**
     * Finishes decoded pixels: with associated alpha (ExtraSamples 1, TIFF 6.0 section 18) the
     * colours were premultiplied by it, and are divided back.
     */
    protected static void postProcess(ImageInfo imageInfo, int[] pixels, Rectangle2 rect, RenderContext options) {
        if (imageInfo.getExtraSamples() != 1) {
            return;
        }
        for (int i = 0; i < pixels.length; i++) {
            int argb = pixels[i];
            int a = argb >>> 24;
            if (a == 0 || a == 255) {
                continue;
            }
            int r = Math.min(255, ((argb >> 16) & 0xFF) * 255 / a);
            int g = Math.min(255, ((argb >> 8) & 0xFF) * 255 / a);
            int b = Math.min(255, (argb & 0xFF) * 255 / a);
            pixels[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
    }
}
