package com.belvovio.watermark.internal.chart.layout.internal.streams;

import com.belvovio.watermark.internal.chart.layout.internal.imageformat.CcittFaxEncoder;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/// <summary>
/// Specialized stream which is intended to wrap Ccitt Fax encoded data into PDF.
/// </summary>
public class CcittFaxStream extends FilterStream
{
    private final int compressionK;
    private final float scale;
    private final int columns;

    /// <summary>
    /// Creates Ccitt Fax filter over specified stream, with specified K-factor, resolution, and column count.
    /// </summary>
    /// <param name="innerStream">A stream to write filtered data.</param>
    /// <param name="compressionK">The K factor passed to the encoder.</param>
    /// <param name="scale">Image resolution.</param>
    /// <param name="columns">The number of columns.</param>
    public CcittFaxStream(Stream innerStream, int compressionK, float scale, int columns)
    {
        super(innerStream);

        this.compressionK = compressionK;
        this.scale = scale;
        this.columns = columns;
    }

    /// <inheritdoc/>
    @Override
    public void write(byte[] srcBuffer, int srcOffset, int srcCount)
    {
        // A new encoder is made per call, so no state carries over and each write must hold the
        // whole image.
        CcittFaxEncoder encoder = new CcittFaxEncoder();
        encoder.setMode(1);
        // These options must match the decode parameters. CcittFaxFilter writes no /BlackIs1 or
        // /EncodedByteAlign, so readers assume false for both.
        encoder.setBlackIs1(false);
        encoder.setEncodedByteAlign(false);
        encoder.encode(srcBuffer, this.compressionK, this.scale, this.columns, this.innerStream);
    }
}
