package com.belvovio.watermark.internal.chart.layout;

/**
 * Continues a reader past the byte order mark that it has read; it takes over that reader's
 * stream and buffer.
 */
final class BomSkippingReader extends BufferedStreamReader
{
    BomSkippingReader(BufferedStreamReader reader)
    {
        super(reader);
    }
}
