package com.belvovio.watermark.internal.export;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.core.api.imaging.BulletFormat;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.io.ImageStream;

/**
 * Base of the exporters that write an image, or a rectangle of it, to a stream in one format.
 */
public abstract class BaseImageExporter {
    /**
     * Writes the image.
     *
     * @param image   The image.
     * @param stream  The stream.
     * @param options The options of the format.
     * @param bounds  The rectangle written; an empty one for the whole image.
     */
    public abstract void export(Image2 image, ImageStream stream, BulletFormat options, Rectangle2 bounds);
}
