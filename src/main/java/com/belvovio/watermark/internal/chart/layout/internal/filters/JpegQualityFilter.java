package com.belvovio.watermark.internal.chart.layout.internal.filters;

import com.belvovio.watermark.internal.c.a.s.internal.formatting.NumberFormatter;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.FieldEndNode;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfObjectWriter;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfResourceObject;

/// <summary>
/// PDF object which holds a single quality value.
/// </summary>
public class JpegQualityFilter extends PdfResourceObject
{
    /**
     * Stays 0 until setQuality is called; no range check is applied to the value.
     */
    private int quality;

    /// <summary>
    /// Constructor of entity.
    /// </summary>
    /// <param name="parent">A parent node.</param>
    public JpegQualityFilter(FieldEndNode parent)
    {
	super(parent);
    }

    /// <summary>
    /// Fill quality value.
    /// </summary>
    /// <param name="value">A desired quality value.</param>
    public final void setQuality(int value)
    {
        this.quality = value;
    }

    /**
     * The object body is only the quality integer, formatted with Slot.formatInt, between the
     * object's begin and end markers.
     */
    @Override
    public void accept(PdfObjectWriter writer)
    {
        writer.beginObject(this);
        writer.writeTokenSpaced(NumberFormatter.formatInt(this.quality));
        writer.endObject();
    }
}
