/*
 * Receives blocks of loaded pixel values and writes each one, at the block's rectangle, into
 * whichever of an image or a bitmap the target was built with.
 */
package com.belvovio.watermark.internal.pdf.internal.loading;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.BlockElement;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.pdf.internal.caching.MimeMessage;

/**
 * Saves each block of loaded pixels into an image or an in-memory bitmap at the block's
 * rectangle.
 */
public class SavePixelsTarget implements BlockElement {
    private final RasterImage image;
    private final MimeMessage bitmap;

    public SavePixelsTarget(RasterImage image) {
        this.image = image;
        this.bitmap = null;
    }

    public SavePixelsTarget(MimeMessage bitmap) {
        this.image = null;
        this.bitmap = bitmap;
    }

    @Override
    public void process(Rectangle2 rectangle, int[] pixels, Point2 start, Point2 end) {
        // Each constructor sets exactly one target and leaves the other null; the rectangle is
        // copied before it is passed on.
        if (this.image != null) {
            this.image.savePixels(rectangle.copy(), pixels);
        } else {
            this.bitmap.savePixels(rectangle.copy(), pixels);
        }
    }
}
