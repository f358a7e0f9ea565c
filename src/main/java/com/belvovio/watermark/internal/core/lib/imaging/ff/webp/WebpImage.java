/*
 * Decodes the WebP stream once, in the constructor, and keeps its width, its height and the full
 * ARGB array that the reader's getPalette returns. getPixels then copies any rectangle out of that
 * array, one row at a time.
 */
package com.belvovio.watermark.internal.core.lib.imaging.ff.webp;

import com.belvovio.watermark.internal.c.a.i.t.bitstream.FieldEndNode;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.io.ImageStream;

/**
 * A WebP image: the ARGB pixels of its first frame, read by {@link FieldEndNode}.
 */
public class WebpImage {
    private final int width;
    private final int height;
    private final int[] pixels;

    public WebpImage(ImageStream stream) {
        FieldEndNode reader = new FieldEndNode(stream);
        this.width = reader.getHeader().getWidth();
        this.height = reader.getHeader().getHeight();
        this.pixels = reader.getPalette();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * The ARGB pixels of the rectangle, row by row.
     */
    public int[] getPixels(Rectangle2 rectangle) {
        int[] result = new int[rectangle.getWidth() * rectangle.getHeight()];
        for (int y = 0; y < rectangle.getHeight(); y++) {
            // Each source row starts at (top + y) * width + left. For example, a 3-wide rectangle
            // at left 2, top 1 of a 10-wide image copies pixels 12 to 14 into result 0 to 2.
            System.arraycopy(pixels, (rectangle.getTop() + y) * width + rectangle.getLeft(), result, y * rectangle.getWidth(), rectangle.getWidth());
        }
        return result;
    }
}
