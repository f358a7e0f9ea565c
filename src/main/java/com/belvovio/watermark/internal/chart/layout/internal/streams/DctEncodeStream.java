package com.belvovio.watermark.internal.chart.layout.internal.streams;

import com.belvovio.watermark.internal.chart.layout.internal.encoding.DctEncoder;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/// <summary>
/// Specialized stream which is intended to write Flate encoded data to PDF.
/// </summary>
public class DctEncodeStream extends FilterStream
{
    /// <summary>
    /// Creates the encoding filter over specified stream.
    /// </summary>
    /// <param name="stream">A stream to write filtered data.</param>
    public DctEncodeStream(Stream stream)
    {
	super(stream);
    }

    /// <inheritdoc/>
    @Override
    public void write(byte[] srcBuffer, int srcOffset, int srcCount)
    {
        // Each call is encoded on its own and written straight to the inner stream; nothing is
        // buffered between calls.
        DctEncoder.encode(srcBuffer, srcOffset, srcCount, this.innerStream, 1);
    }
}
