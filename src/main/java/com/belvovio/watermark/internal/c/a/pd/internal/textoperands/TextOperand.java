package com.belvovio.watermark.internal.c.a.pd.internal.textoperands;

import com.belvovio.watermark.internal.c.a.pd.internal.operands.OperandValue;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

/**
 * The Tj operator (ISO 32000-1, 9.4.3) of a text element: shows the string given, or an empty
 * string until the element's text is set.
 */
public class TextOperand extends OperandValue {
    public TextOperand() {
        super("Tj");
        addOperand(new com.belvovio.watermark.internal.pdf.internal.objects.PdfReference(null, ""));
    }

    public TextOperand(PdfEntry text) {
        super("Tj");
        addOperand(text);
    }
}
