package com.belvovio.watermark.internal.chart.layout.internal.filters;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfObjectWriter;
import com.belvovio.watermark.internal.chart.layout.internal.streams.FilterStream;

/// <summary>
/// Filter which is responsible to covert DCT pixel data to intermediate result.
/// </summary>
public class DctFilter extends ImageFilter
{
    /// <inheritdoc />
    @Override
    public Stream wrap(Stream stream)
    {
        // Bytes pass through unchanged, so callers must write data that is already DCT encoded.
        return new FilterStream(stream);
    }

    /// <inheritdoc />
    @Override
    public void writeParams(PdfObjectWriter writer)
    {
        // Readers decode the unchanged bytes by this filter name.
        writer.writeNameValue("/Filter", "/DCTDecode");
    }
}
