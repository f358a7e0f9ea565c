package com.belvovio.watermark.internal.c.a.s.internal.pdfwriter;

import com.belvovio.watermark.internal.drawing.FloatPoint;

/**
 * An explicit destination of a point of a page (ISO 32000-1, 12.3.2.2, /XYZ with the zoom left as
 * it is).
 */
public class PageReference extends FieldBeginNode {

    private final String page;
    private final FloatPoint point;

    public PageReference(String page, FloatPoint point) {
        this.page = page;
        this.point = point;
    }

    @Override
    public String getDestination() {
        return "[" + page + " /XYZ " + PdfStreamWriter.floatToString(point.getX()) + " "
                + PdfStreamWriter.floatToString(point.getY()) + " 0]";
    }
}
