package com.belvovio.watermark.internal.chart.layout.internal.filters;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfObjectWriter;
import com.belvovio.watermark.internal.chart.layout.internal.streams.RunLengthStream;

/// <summary>
/// Filter which is responsible to covert RunLength encoded pixel data to intermediate result.
/// </summary>
public class RunLengthFilter extends ImageFilter
{
    /// <inheritdoc />
    @Override
    public Stream wrap(Stream stream)
    {
        return new RunLengthStream(stream);
    }

    /// <inheritdoc />
    @Override
    public void writeParams(PdfObjectWriter writer)
    {
        writer.writeNameValue("/Filter", "/RunLengthDecode");
    }
}
