/*
 * Builds a Tj content operator whose one operand, named "0", is the string entry handed to the
 * constructor.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.p50;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.Operand;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

/**
 * The Tj operator (ISO 32000-1, 9.4.3) showing the given string.
 */
public class TextShowOperator extends com.belvovio.watermark.internal.pdf.internal.p50.b {
    public TextShowOperator(PdfEntry text) {
        addChild(new Operand("0", text));
    }
}
