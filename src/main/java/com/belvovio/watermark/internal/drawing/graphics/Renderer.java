package com.belvovio.watermark.internal.drawing.graphics;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.imaging.engine.core.options.LoadOptions;

/**
 * Takes the raw bytes of an image, one area at a time, as a decoder delivers them: the area of
 * the image they cover, the data, and the start and end points of the area.
 */
public interface Renderer {
    void render(Rectangle2 area, byte[] data, Point2 offset, Point2 size);

    /** The same, for an image loaded with options (its data recovery mode and background). */
    void renderWithOptions(Rectangle2 area, byte[] data, Point2 offset, Point2 size, LoadOptions options);
}
