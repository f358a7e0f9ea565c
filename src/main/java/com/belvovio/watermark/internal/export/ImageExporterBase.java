package com.belvovio.watermark.internal.export;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.drawing.graphics.ImageOptionsBase;
import com.belvovio.watermark.internal.io.ImageStream;

/**
 * Base of the exporters that save an image, or a rectangle of it, to a stream in one format.
 */
public abstract class ImageExporterBase implements com.belvovio.watermark.internal.drawing.graphics.imaging.ImageSaver {
    /**
     * Saves the image.
     *
     * @param image       The image.
     * @param stream      The stream.
     * @param optionsBase The options of the format.
     * @param bounds      The rectangle saved; an empty one for the whole image.
     */
    @Override
    public abstract void save(Image2 image, ImageStream stream, ImageOptionsBase optionsBase, Rectangle2 bounds);
}
