package com.belvovio.watermark.internal.drawing.graphics.core.pixels;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.PixelSink;
import com.belvovio.watermark.internal.drawing.graphics.Renderer;

/**
 * Base for encoders that turn packed ARGB ints into the raw bytes of a pixel format and pass them
 * to the writer with the same area, offset and size; the reverse of {@link PixelDecoder}.
 */
public abstract class PixelEncoder implements PixelSink {
    private final Renderer writer;

    public PixelEncoder(Renderer writer) {
        this.writer = writer;
    }

    @Override
    public void render(Rectangle2 area, int[] pixels, Point2 offset, Point2 size) {
        writer.render(area, encode(pixels), offset, size);
    }

    protected abstract byte[] encode(int[] source);
}
