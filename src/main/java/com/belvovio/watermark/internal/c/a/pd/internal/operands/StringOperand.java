package com.belvovio.watermark.internal.c.a.pd.internal.operands;

import com.belvovio.watermark.internal.c.a.pd.internal.objects.PdfEncodedString;

/**
 * The string operand of a text-showing operator (Tj, ISO 32000-1, 9.4.3): a string in the codes
 * of the current font.
 */
public final class StringOperand {
    private final PdfEncodedString value;

    public StringOperand(PdfEncodedString value) {
        this.value = value;
    }

    public PdfEncodedString getValue() {
        return value;
    }
}
