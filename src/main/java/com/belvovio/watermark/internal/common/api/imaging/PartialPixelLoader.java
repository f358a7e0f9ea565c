package com.belvovio.watermark.internal.common.api.imaging;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;

/**
 * Takes the ARGB pixels of an image part by part as they are loaded.
 */
public interface PartialPixelLoader {
    /**
     * Takes the pixels of one part.
     *
     * @param pixelsRectangle The part the pixels cover.
     * @param pixels          The ARGB pixels, the part's width to a row.
     * @param start           The top-left corner of the part.
     * @param end             The bottom-right corner of the part (exclusive).
     */
    void process(Rectangle2 pixelsRectangle, int[] pixels, Point start, Point end);
}
