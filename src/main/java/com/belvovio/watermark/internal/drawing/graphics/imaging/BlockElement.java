package com.belvovio.watermark.internal.drawing.graphics.imaging;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;

/**
 * An image loader: reads one image of its format from a stream.
 */
public interface BlockElement {
    Image2 load(Stream stream, RenderContext options);
}
