package com.belvovio.watermark.internal.shaded.engine.pdf.internal.textstate;

import com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * The Tz operator with its operand (ISO 32000-1, 9.3.4): the horizontal scaling, in percent of
 * the normal width; TextElement writes the scaling so.
 */
public class FloatOperand extends com.belvovio.watermark.internal.pdf.internal.p51.c {
    public FloatOperand(float value) {
        GenericList<Object> operands = new GenericList<Object>();
        operands.addItem(PdfPageFactory.createNumber(value));
        addTokens(operands);
    }
}
