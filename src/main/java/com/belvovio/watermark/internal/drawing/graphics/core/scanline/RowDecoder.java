package com.belvovio.watermark.internal.drawing.graphics.core.scanline;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.Renderer;
import com.belvovio.watermark.internal.drawing.graphics.core.filter.RowTransformer;
import com.belvovio.watermark.internal.drawing.graphics.core.format.PixelFormat;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.imaging.engine.core.options.LoadOptions;

/**
 * Packs rows of samples below 8 bits, one sample a byte, into rows of the bit depth (ISO/IEC
 * 15948, 7.2: the leftmost sample in the high bits, each row starting on a byte) and hands them to
 * the row filter.
 */
class RowDecoder implements Renderer {
    private final PixelFormat format;
    private final RowTransformer transformer;

    RowDecoder(PixelFormat format, RowTransformer transformer) {
        this.format = format;
        this.transformer = transformer;
    }

    @Override
    public void render(Rectangle2 area, byte[] data, Point2 offset, Point2 size) {
        int bits = format.getBitDepth() & 0xFF;
        int samplesPerRow = area.getWidth() * format.getChannels();
        int stride = format.getStride(area.getWidth());
        int mask = (1 << bits) - 1;
        byte[] packed = new byte[stride * area.getHeight()];
        for (int row = 0; row < area.getHeight(); row++) {
            for (int i = 0; i < samplesPerRow; i++) {
                int sample = data[row * samplesPerRow + i] & mask;
                int bit = i * bits;
                packed[row * stride + bit / 8] |= (byte) (sample << (8 - bits - bit % 8));
            }
        }
        transformer.render(area, packed, offset, size);
    }

    @Override
    public void renderWithOptions(Rectangle2 area, byte[] data, Point2 offset, Point2 size, LoadOptions options) {
        throw new NotSupportedException();
    }
}
