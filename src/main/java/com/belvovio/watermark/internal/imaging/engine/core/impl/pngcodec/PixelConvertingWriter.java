/*
 * Converts a block of pixels with a `PixelConverter` into a new array sized for the converter's
 * target format, then hands that array to the wrapped processor along with copies of the area,
 * location and size.
 */
package com.belvovio.watermark.internal.imaging.engine.core.impl.pngcodec;

import com.belvovio.watermark.internal.imaging.engine.core.PixelDataProcessor;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.c.a.i.t.color.PixelConverter;

public class PixelConvertingWriter implements PixelDataProcessor {
    private final PixelConverter pixelConverter;
    private final PixelDataProcessor delegate;

    public PixelConvertingWriter(PixelConverter pixelConverter, PixelDataProcessor delegate) {
        this.pixelConverter = pixelConverter;
        this.delegate = delegate;
    }

    @Override
    public void process(Rectangle2 area, byte[] data, Point location, Point size) {
        // The size is whole bytes per pixel times the pixel count. For example, a 32-bit target
        // and a 10×5 area give 4 × 50 = 200 bytes.
        byte[] processed = new byte[this.pixelConverter.targetFormat.getBitsPerPixel() / 8 * area.getWidth() * area.getHeight()];
        this.pixelConverter.convert(area.copy(), data, 0, processed, 0);
        this.delegate.process(area.copy(), processed, location.copy(), size.copy());
    }

    @Override
    public void process(Rectangle2 area, byte[] data, Point location, Point size, RenderContext context) {
        // The render context is dropped, and the call takes the same path as the four-argument
        // overload.
        this.process(area.copy(), data, location.copy(), size.copy());
    }
}
