/*
 * Hands the conversion to a ColorConverter instead of rewriting bytes itself. The constructor
 * rejects a null converter, and every convertRows call forwards the source format and destination
 * format held by the base class, together with the buffers, offsets and region size.
 */
package com.belvovio.watermark.internal.c.a.s.internal.conversion;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.colors.ColorConverter;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;

public class DelegatingConverter extends PixelFormatConverter {
    private final ColorConverter colorConverter;

    public DelegatingConverter(int width, int height, int sourceLineSize, PixelFormat sourceFormat, ColorModel2 model, PixelFormat destinationFormat, int destinationLineSize, ColorConverter colorConverter2) {
        super(width, height, sourceLineSize, sourceFormat, model.copy(), destinationFormat, destinationLineSize);
        // This check runs after the base constructor, so the base setup has already happened when
        // the exception is thrown.
        if (colorConverter2 == null) {
            throw new ArgumentNullException("colorConverter");
        }
        this.colorConverter = colorConverter2;
    }

    @Override
    protected void convertRows(byte[] source, int sourceStartIndex, int x, int width, int height, byte[] destinationData, int destinationStartIndex, int stride) {
        // The formats come from base-class fields, so the converter always sees the formats this
        // instance was built with, not per-call values.
        this.colorConverter.convert(this.sourceFormat, source, sourceStartIndex, x, width, height, this.destinationFormat, destinationData, destinationStartIndex);
    }
}
