package com.belvovio.watermark.internal.c.a.pd.internal.conversion;

import com.belvovio.watermark.internal.c.a.pd.internal.colorconvert.ComplianceChecker;
import com.belvovio.watermark.internal.pdf.Annotation;

/**
 * Checks a document against a PDF/A format (ISO 19005) through the compliance check of that
 * format, writing what it finds to the report. Without a check of the format compliance is not
 * established: the answer is false, as the report says, so the document claims none.
 */
public class PdfaConverter
{
    private final ComplianceChecker checker;

    public PdfaConverter(ComplianceChecker checker)
    {
        this.checker = checker;
    }

    /**
     * Whether the document complies with format: the check's answer for the pass given (with
     * fixable set, problems are only reported).
     */
    public boolean convert(PdfWriterState state, int format, Annotation document, boolean fixable, int pass)
    {
        if (checker == null)
        {
            state.startElement("Problem");
            state.writeAttribute("Severity", "Error");
            state.writeAttribute("Format", Integer.toString(format));
            state.writeText("No compliance check of this format is held; compliance is not established.");
            state.endElement();
            return false;
        }
        return checker.check(state, format, document, fixable, pass);
    }
}
