package com.belvovio.watermark.internal.imaging.engine.core.internal.compression;

import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffFrame;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.imaging.engine.core.internal.rasterio.RowSink;

/**
 * Codes the bytes of a strip as TIFF LZW (TIFF 6.0 section 13: 8-bit symbols, Clear and
 * EndOfInformation codes, 9 to 12-bit codes written most significant bit first) and hands each
 * finished strip, with the rows it holds, to the output.
 */
public class LzwCompressor {
    private final RowSink output;
    private java.io.ByteArrayOutputStream strip;

    /**
     * @param output     where the coded strips go
     * @param symbolBits the size of the symbols coded, in bits: 8 as TIFF codes bytes
     */
    public LzwCompressor(RowSink output, int symbolBits) {
        if (output == null)
            throw new ArgumentNullException("output");
        if (symbolBits != 8)
            throw new ArgumentOutOfRangeException("symbolBits", "TIFF LZW codes 8-bit symbols.");
        this.output = output;
    }

    /** Starts a strip: the bytes encoded from now on are coded together, from a fresh table. */
    public void startEncoding() {
        strip = new java.io.ByteArrayOutputStream();
    }

    public void encode(byte[] data, int length) {
        if (strip == null)
            throw new InvalidOperationException("LzwCompressorException:StartEncoding method was not called first.");
        strip.write(data, 0, length);
    }

    /** Ends the strip: its code goes to the output, with the count of rows it holds. */
    public void finish(int rows) {
        if (strip == null)
            throw new InvalidOperationException("LzwCompressorException:StartEncoding method was not called first.");
        byte[] coded = TiffFrame.encodeLzw(strip.toByteArray());
        strip = null;
        output.writeBlock(coded, coded.length);
        output.advance(rows);
    }
}
