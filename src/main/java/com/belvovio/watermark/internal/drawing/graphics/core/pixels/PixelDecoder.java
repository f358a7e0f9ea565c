/*
 * Base for decoders in a rendering chain. It receives raw bytes through the Renderer interface,
 * converts them to packed ARGB ints with the subclass's decode, and passes those ints to its
 * PixelSink with the area, offset and size unchanged. Subclasses must supply decode and may
 * override decodeWithOptions, which by default just calls decode.
 */
package com.belvovio.watermark.internal.drawing.graphics.core.pixels;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.drawing.graphics.PixelSink;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.imaging.engine.core.options.LoadOptions;
import com.belvovio.watermark.internal.drawing.graphics.Renderer;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

public abstract class PixelDecoder implements Renderer {
    private final PixelSink writer;
    private final PixelFormat format;

    public PixelDecoder(PixelSink writer, PixelFormat format) {
        this.writer = writer;
        this.format = format;
    }

    @Override
    public void render(Rectangle2 area, byte[] data, Point2 offset, Point2 size) {
        final int[] pixels = decode(data);
        writer.render(area, pixels, offset, size);
    }

    @Override
    public void renderWithOptions(Rectangle2 area, byte[] data, Point2 offset, Point2 size, LoadOptions options) {
        final int[] pixels;

        // Null options fall back to plain decode, so overrides of decodeWithOptions can assume
        // options is non-null.
        if (options == null)
            pixels = decode(data);
        else
            pixels = decodeWithOptions(data, options);

        writer.render(area, pixels, offset, size);
    }

    protected abstract int[] decode(byte[] data);

    protected int[] decodeWithOptions(byte[] data, LoadOptions options) {
        return decode(data);
    }
}
