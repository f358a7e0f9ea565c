package com.belvovio.watermark.internal.drawing.graphics.imaging;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.drawing.graphics.ImageOptionsBase;
import com.belvovio.watermark.internal.io.ImageStream;

/**
 * Saves an image, or a rectangle of it, to a stream in one format.
 */
public interface ImageSaver {
    void save(Image2 image, ImageStream stream, ImageOptionsBase optionsBase, Rectangle2 bounds);
}
