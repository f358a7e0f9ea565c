package com.belvovio.watermark.internal.core.api.imaging.toolkit.chunks;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.io.ImageStream;

/**
 * Converts the colours of decoded pixels in place, with the colour profile the image carries.
 */
public interface ImageConverter {
    /**
     * @param imageBitmap     The pixels, converted in place.
     * @param sourceRectangle The rectangle the pixels cover.
     * @param imageStream     The colour profile of the image.
     * @param renderContext   The options the image is loaded with, or null.
     */
    void convert(int[] imageBitmap, Rectangle2 sourceRectangle, ImageStream imageStream, RenderContext renderContext);
}
