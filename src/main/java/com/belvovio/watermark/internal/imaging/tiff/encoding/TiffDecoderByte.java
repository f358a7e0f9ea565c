package com.belvovio.watermark.internal.imaging.tiff.encoding;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.imaging.engine.core.internal.rasterio.RowSink;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;

/**
 * Writes rows without compression (TIFF Compression 1): the packed rows go to the sink as they are
 * made.
 */
public class TiffDecoderByte extends TiffRowWriter {
    private Encoder encoder;

    public TiffDecoderByte(TiffOptions options, int width, int height) {
        super(options, width, height);
    }

    @Override
    public void decodeTile(int[] samples, ColorModel2 area, RowSink sink) {
        if (encoder == null) {
            encoder = CreateEncoder(getOptions(), getWidth(), getHeight(), getStride());
        }
        encoder.encode(samples, sink);
    }
}
