package com.belvovio.watermark.internal.c.a.s.internal.pdfwriter;

/**
 * A destination in the document (ISO 32000-1, 12.3.2): the array a link or a named destination
 * points at.
 */
public abstract class FieldBeginNode {

    /**
     * The destination array, as in "[3 0 R /XYZ 0 792 0]".
     */
    public abstract String getDestination();
}
