package com.belvovio.watermark.internal.c.a.pd.internal.colorconvert;

import com.belvovio.watermark.internal.c.a.pd.internal.reporting.ReportWriter;
import com.belvovio.watermark.internal.c.a.pd.internal.xref.PdfObjectId;
import com.belvovio.watermark.internal.c.a.pd.internal.xref.PdfObjectKey;
import com.belvovio.watermark.internal.pdf.Annotation;
import com.belvovio.watermark.internal.pdf.OperatorCollection;
import com.belvovio.watermark.internal.pdf.Page;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

/**
 * A check that rewrites the document's objects rather than its page contents: it runs the base
 * check, then the steps of its kind over the objects.
 */
public abstract class PdfStreamFilter extends PdfaComplianceBase
{
    /**
     * The base pass of the check: the report, the level, the document, whether problems are only
     * reported, and the pass number.
     */
    public boolean decodeStream(ReportWriter log, int level, Annotation source, boolean fixable, int pass)
    {
        return check(log, level, source, fixable, pass);
    }

    /** These checks change no page content. */
    @Override
    protected boolean convertContent(OperatorCollection contents, Page page)
    {
        return false;
    }

    /**
     * Whether an object of the document is coded with the filter; each such object is reported
     * and, where the run may change the document, converted (convertFilters).
     */
    protected boolean containsFilter(PdfObjectKey objects, String filter)
    {
        boolean found = false;
        for (PdfObjectId id : objects.getEntries())
        {
            AnnotationSource object = objects.getObject(id.getNumber(), id.getGeneration());
            PdfDictionary dictionary = object == null ? null : object.asDictionary();
            PdfEntry value = dictionary == null ? null : dictionary.get("Filter");
            if (value != null && names(value.getObject(), filter))
            {
                found = true;
                break;
            }
        }
        if (found)
        {
            convertFilters(objects, filter);
        }
        return found;
    }

    /** Writes a problem given by its code and kind numbers to the report. */
    protected void logIssue(int code, int kind, String message)
    {
        report.startElement("Issue");
        report.writeAttribute("Code", Integer.toString(code));
        report.writeAttribute("Kind", Integer.toString(kind));
        report.writeText(message);
        report.endElement();
    }

    private static boolean names(PdfEntry value, String filter)
    {
        if (value.isName())
        {
            return filter.equals(value.getName());
        }
        if (value.isArray())
        {
            PdfArray array = value.getArray();
            for (int i = 0; i < array.size(); i++)
            {
                PdfEntry item = array.get(i).getObject();
                if (item.isName() && filter.equals(item.getName()))
                {
                    return true;
                }
            }
        }
        return false;
    }
}
