package com.belvovio.watermark.internal.chart.layout.internal.filters;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfObjectWriter;

/// <summary>
/// Filter which is responsible to covert pixel data to intermediate result.
/// </summary>
public abstract class ImageFilter
{
    /// <summary>
    /// Called to wrap content stream with correspondent filter stream.
    /// </summary>
    /// <param name="stream">A content stream.</param>
    /// <returns>A filter stream itself.</returns>
    public abstract Stream wrap(Stream stream);

    /// <summary>
    /// Called to write parameters to PDF.
    /// </summary>
    /// <param name="writer">A PDF writer.</param>
    public abstract void writeParams(PdfObjectWriter writer);
}
