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
            encoder = CreateEncoder(withoutPredictor(getOptions()), getWidth(), getHeight(), getStride());
        }
        encoder.encode(samples, sink);
    }

    /**
     * The options with no predictor: TIFF 6.0 section 14 gives the horizontal predictor to LZW (and
     * Deflate); an uncompressed strip, PackBits and CCITT coding store the samples as they are.
     */
    static TiffOptions withoutPredictor(TiffOptions options) {
        if (options.getPredictor() == 1) {
            return options;
        }
        TiffOptions copy = new TiffOptions(options);
        copy.setPredictor(1);
        return copy;
    }
}
