package com.belvovio.watermark.internal.c.a.pd.internal.p50;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.Operand;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;

/**
 * A TJ operator (ISO 32000-1, 9.4.3) with an empty array: shows nothing until the text it
 * holds the place of is put into its array, glyph by glyph, with the adjustments between them.
 */
public class TextPlaceholderOperator extends com.belvovio.watermark.internal.pdf.internal.p50.c {
    public TextPlaceholderOperator() {
        addChild(new Operand("0", new PdfArrayImpl(null)));
    }
}
