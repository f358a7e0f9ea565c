package com.belvovio.watermark.internal.imaging.engine.core;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;

/**
 * Takes the raw pixel data of an area, one step of an encoding pipeline.
 */
public interface PixelDataProcessor {
    /**
     * @param area     The area the data cover.
     * @param data     The raw pixel data of the area.
     * @param location The top-left corner of the area.
     * @param size     The bottom-right corner of the area (exclusive).
     */
    void process(Rectangle2 area, byte[] data, Point location, Point size);

    /**
     * As the four-argument one, with the options the image is loaded with.
     */
    void process(Rectangle2 area, byte[] data, Point location, Point size, RenderContext context);
}
