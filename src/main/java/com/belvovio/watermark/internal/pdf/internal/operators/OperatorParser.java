package com.belvovio.watermark.internal.pdf.internal.operators;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.OperatorRegistry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * Reads the operators of a content stream (ISO 32000-1, 7.8.2): a stream, or an array of
 * streams whose data is read as one.
 */
public interface OperatorParser {
    void setFastTextExtractionMode(boolean value);

    /**
     * The commands of the content, each with its operands, in order.
     */
    GenericList parseOperators(PdfEntry source, PdfDocument document);

    /**
     * Reads the content and keeps where each operator starts, for getResult to read them one by
     * one. The two flags its callers hand on don't change what is read.
     */
    void parse(PdfEntry source, PdfDocument document, boolean first, boolean second);

    /** The operators the last parse found, read by number. */
    OperatorRegistry getResult();

    /** True when the last failure was one of the content's syntax, which leaves what was read. */
    boolean isRecoverable();
}
