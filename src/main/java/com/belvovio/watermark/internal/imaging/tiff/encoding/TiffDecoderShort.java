/*
 * Codes 1-bit black-and-white image rows as CCITT strips. The first decodeTile call checks that
 * the image has one sample of 1 bit. It then builds a row encoder from the options and a RowGroup
 * that gathers the rows the encoder hands on. Every later call passes its samples to that same
 * encoder. When the encoder reports rows complete, RowGroup unpacks their packed bits and codes
 * them with the options' Compression value.
 */
package com.belvovio.watermark.internal.imaging.tiff.encoding;

import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffFrame;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.imaging.engine.core.internal.rasterio.RowSink;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;

/**
 * Writes black-and-white rows coded as ITU-T T.4 and T.6 code them (TIFF Compression 2, 3 and 4):
 * each group of rows the encoder completes is coded as one strip, a set bit coded as black.
 */
public class TiffDecoderShort extends TiffRowWriter {
    /**
     * Made together with group on the first decodeTile call and kept for the rest of the image, so
     * the sink given on that first call stays the output for every later call.
     */
    private Encoder encoder;
    private RowGroup group;

    public TiffDecoderShort(TiffOptions options, int width, int height) {
        super(options, width, height);
    }

    @Override
    public void decodeTile(int[] samples, ColorModel2 area, RowSink sink) {
        if (encoder == null) {
            int[] bitsPerSample = getOptions().getBitsPerSample();
            if (bitsPerSample == null || bitsPerSample.length != 1 || bitsPerSample[0] != 1)
                throw new InvalidOperationException("TiffImageException: CCITT compression needs one sample of 1 bit.");
            encoder = CreateEncoder(TiffDecoderByte.withoutPredictor(getOptions()), getWidth(), getHeight(), getStride());
            group = new RowGroup(sink, getWidth(), getOptions().getCompression());
        }
        encoder.encode(samples, group);
    }

    private static class RowGroup extends TiffRowGroup {
        private final int width;
        private final int compression;

        RowGroup(RowSink output, int width, int compression) {
            super(output);
            this.width = width;
            this.compression = compression;
        }

        @Override
        protected byte[] code(byte[] rows, int rowCount) {
            // Bits are packed most significant first, and each row is padded to a whole byte. A
            // width of 10 gives 2 bytes a row, and pixel 9 sits in byte 1 under mask 0x80 >> 1 =
            // 0x40.
            int rowBytes = (width + 7) / 8;
            boolean[] black = new boolean[width * rowCount];
            for (int y = 0; y < rowCount; y++) {
                for (int x = 0; x < width; x++) {
                    black[y * width + x] = (rows[y * rowBytes + (x >> 3)] & (0x80 >> (x & 7))) != 0;
                }
            }
            return TiffFrame.encodeCcitt(black, width, rowCount, compression);
        }
    }

}
