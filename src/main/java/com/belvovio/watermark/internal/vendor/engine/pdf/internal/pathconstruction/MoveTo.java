package com.belvovio.watermark.internal.vendor.engine.pdf.internal.pathconstruction;

import com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * The m operator with its operands x and y: begins a new subpath at the point (8.5.2.1).
 */
public class MoveTo extends com.belvovio.watermark.internal.pdf.internal.p45.a {
    public MoveTo(double x, double y) {
        GenericList<Object> operands = new GenericList<Object>();
        operands.addItem(PdfPageFactory.createNumber(x));
        operands.addItem(PdfPageFactory.createNumber(y));
        addTokens(operands);
    }
}
