package com.belvovio.watermark.internal.drawing.graphics.imaging;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;

/**
 * Describes one image format to {@code Image2.load}: the format flag, whether a stream holds an
 * image of the format, and the loader that reads it.
 */
public interface BreakType {
    long getSupportedFormat();

    boolean canLoad(Stream stream, RenderContext options);

    BlockElement createLoader();
}
