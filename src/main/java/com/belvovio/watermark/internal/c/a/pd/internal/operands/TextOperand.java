package com.belvovio.watermark.internal.c.a.pd.internal.operands;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;

/**
 * The string operand of a text-showing operator (Tj, ISO 32000-1, 9.4.3), in the codes of the
 * current font.
 */
public final class TextOperand {
    private final PdfReference value;

    public TextOperand(PdfReference value) {
        this.value = value;
    }

    public PdfReference getValue() {
        return value;
    }
}
