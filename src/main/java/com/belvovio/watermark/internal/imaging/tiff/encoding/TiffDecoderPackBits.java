package com.belvovio.watermark.internal.imaging.tiff.encoding;

import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffFrame;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.imaging.engine.core.internal.rasterio.RowSink;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;

/**
 * Writes rows compressed with PackBits (TIFF 6.0 section 9, Compression 32773), each row coded on
 * its own; each group of rows the encoder completes goes to the sink as one block.
 */
public class TiffDecoderPackBits extends TiffRowWriter {
    private Encoder encoder;
    private RowGroup group;

    public TiffDecoderPackBits(TiffOptions options, int width, int height) {
        super(options, width, height);
    }

    @Override
    public void decodeTile(int[] samples, ColorModel2 area, RowSink sink) {
        if (encoder == null) {
            encoder = CreateEncoder(TiffDecoderByte.withoutPredictor(getOptions()), getWidth(), getHeight(), getStride());
            group = new RowGroup(sink);
        }
        encoder.encode(samples, group);
    }

    /** Gathers the bytes of a group of rows, then codes them row by row. */
    private static class RowGroup extends TiffRowGroup {
        RowGroup(RowSink output) {
            super(output);
        }

        @Override
        protected byte[] code(byte[] rows, int rowCount) {
            return TiffFrame.encodePackBits(rows, rows.length / rowCount);
        }
    }

}
