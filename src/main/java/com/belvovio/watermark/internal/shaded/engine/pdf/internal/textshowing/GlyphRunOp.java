package com.belvovio.watermark.internal.shaded.engine.pdf.internal.textshowing;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfString;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * The Tj operator with its operand (ISO 32000-1, 9.4.3): shows one string of glyphs, with no
 * spacing or line movement of its own.
 */
public class GlyphRunOp extends com.belvovio.watermark.internal.pdf.internal.p50.b {
    public GlyphRunOp(PdfString text) {
        GenericList<Object> operands = new GenericList<Object>();
        operands.addItem(text);
        addTokens(operands);
    }
}
