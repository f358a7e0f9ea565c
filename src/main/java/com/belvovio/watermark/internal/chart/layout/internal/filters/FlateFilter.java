package com.belvovio.watermark.internal.chart.layout.internal.filters;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfObjectWriter;
import com.belvovio.watermark.internal.chart.layout.internal.streams.DctEncodeStream;

/// <summary>
/// Filter which is responsible to covert Flate compressed pixel data to intermediate result.
/// </summary>
public class FlateFilter extends ImageFilter
{
    /// <inheritdoc />
    @Override
    public Stream wrap(Stream stream)
    {
        // DctEncodeStream encodes the data, handing each written block to DctEncoder with mode 1.
        return new DctEncodeStream(stream);
    }

    /// <inheritdoc />
    @Override
    public void writeParams(PdfObjectWriter writer)
    {
        // Readers decode the stream by this filter name.
        writer.writeNameValue("/Filter", "/FlateDecode");
    }
}
