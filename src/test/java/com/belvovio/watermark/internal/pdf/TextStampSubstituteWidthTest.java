package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.belvovio.watermark.internal.fonts.resolution.FontResolver;
import com.belvovio.watermark.internal.pdf.facades.FacadeContext;
import com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram;
import org.junit.jupiter.api.Test;

class TextStampSubstituteWidthTest {

    @Test
    void textTheFontLacksIsMeasuredInItsSubstitute() {
        // Cyrillic in the default font (Helvetica, which has none): it is drawn in an installed
        // font that has it, so the stamp's box (which centres and turns it) is as wide as it is
        // there.
        String text = "\u0421\u0415\u041a\u0420\u0415\u0422";
        FontProgram substitute = FontResolver.getFontForText(text, 1);
        assumeTrue(substitute != null && FontResolver.canDisplayText(substitute, text), "no installed font shows Cyrillic");

        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        PdfTextWatermark stamp = new PdfTextWatermark(new FacadeContext(text));
        stamp.setHorizontalAlignment(2);
        stamp.apply(page);

        double size = stamp.getFontSettings().getSize();
        assertEquals(substitute.measureString(text, (float) size), stamp.getSourceBox().getWidth(), 0.01);
    }
}
