package com.belvovio.watermark.internal.c.a.pd.internal.conversion;

import com.belvovio.watermark.internal.c.a.pd.internal.reporting.ReportWriter;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The report a PDF/A check of a document writes as it runs, over the stream given: XML in UTF-8,
 * the encoding a null encoding stands for (.NET XmlTextWriter).
 */
public class PdfWriterState extends ReportWriter
{
    public PdfWriterState(Stream output, Charset encoding)
    {
        super(output);
        if (encoding != null && !StandardCharsets.UTF_8.equals(encoding))
        {
            throw new IllegalArgumentException("The report is written in UTF-8, not " + encoding.name());
        }
    }
}
