/*
 * Compresses the rows produced by a TiffRowWriter encoder with LZW, restarting the compressor for
 * each group of stride rows. The first decodeTile call builds the encoder, an LzwCompressor bound
 * to that call's sink and given stripRows, and an LzwSink that counts rows. Later calls reuse
 * them. Encoded bytes flow from the encoder through LzwSink.writeBlock into the compressor. When a
 * group's rows are all counted, the compressor is finished with that row count and started again
 * if rows remain.
 */
package com.belvovio.watermark.internal.imaging.tiff.encoding;

import com.belvovio.watermark.internal.imaging.engine.core.internal.compression.LzwCompressor;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.imaging.engine.core.internal.rasterio.RowSink;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;

public class TiffLzwRowWriter extends TiffRowWriter {

    private Encoder encoder;
    private LzwSink sink;
    private int stripRows;
    private int predictor;
    private int samplesPerPixel;
    private int bitsPerSample;
    private int width;

    public TiffLzwRowWriter(TiffOptions options, int width, int height) {
        super(options, width, height);
    }

    public void setPredictor(int value)
    {
        predictor = value;
    }

    public void setStripRows(int value)
    {
        stripRows = value;
    }

    public void setSamplesPerPixel(int value)
    {
        samplesPerPixel = value;
    }

    public void setBitsPerSample(int value)
    {
        bitsPerSample = value;
    }

    public void setWidth(int value)
    {
        width = value;
    }

    @Override
    public void decodeTile(int[] samples, ColorModel2 sourceColorModel, RowSink sink) {
        if (encoder == null) {
            encoder = CreateEncoder(getOptions(), getWidth(), getHeight(), getStride());
            LzwCompressor output = new LzwCompressor(sink, stripRows);
            // startEncoding must run before the first encode call. Later restarts happen in
            // LzwSink.advance.
            output.startEncoding();
            this.sink = new LzwSink(output, getHeight(), getStride());
        }

        encoder.encode(samples, this.sink);
    }

    private static class LzwSink
            implements RowSink
    {
        private final LzwCompressor compressor;
        private final int blockSize;
        private int blocksRemaining;
        private int bytesLeftInBlock;

        /**
         * Built with height as the block count and stride as the rows per group.
         */
        public LzwSink(LzwCompressor compressor, int blocks, int blockSize)
        {
            this.blockSize = blockSize;
            this.compressor = compressor;
            this.blocksRemaining = blocks;

            bytesLeftInBlock = blockSize;
        }

        @Override
        public void flush()
        {
            // A flush counts as one row.
            advance(1);
        }

        @Override
        public void advance(int bytes)
        {
            bytesLeftInBlock -= bytes;
            if(bytesLeftInBlock == 0) {
                compressor.finish(MathUtils.minInt(blockSize, blocksRemaining));
                // Subtracts a full group even after the last, shorter one. With height 10 and
                // stride 4 the count goes 10, 6, 2; then finish(2) runs and 2 − 4 gives −2, which
                // stops any further restart.
                blocksRemaining -= blockSize;

                if(blocksRemaining > 0) {
                    bytesLeftInBlock = MathUtils.minInt(blockSize, blocksRemaining);
                    compressor.startEncoding();
                }
            }
        }

        @Override
        public void writeBlock(byte[] data, int length)
        {
            compressor.encode(data, length);
        }
    }
}
