package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.belvovio.watermark.internal.fonts.resolution.FontResolver;
import com.belvovio.watermark.internal.pdf.facades.FacadeContext;
import com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram;
import org.junit.jupiter.api.Test;

class StampFontNotChangedTest {

    @Test
    void aWordDrawnInASubstituteLeavesTheStampsFont() {
        // A word-wrapped stamp, a Cyrillic word then another: the first is drawn in an installed
        // font (Helvetica has no Cyrillic); the stamp's font, which every word takes, stays
        // Helvetica, so the next word is not laid out in the substitute.
        String cyrillic = "\u0421\u0415";
        FontProgram substitute = FontResolver.getFontForText(cyrillic, 1);
        assumeTrue(substitute != null && FontResolver.canDisplayText(substitute, cyrillic), "no installed font shows Cyrillic");

        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        PdfTextWatermark stamp = new PdfTextWatermark(new FacadeContext(cyrillic + " next"));
        stamp.setWordWrap(true);
        stamp.setWidth(200);
        stamp.apply(page);

        assertEquals("Helvetica", stamp.getFontSettings().getFont().getFontName());
    }
}
