/*
 * Lays out two paragraphs that share one Helvetica font object, the first in Cyrillic that
 * Helvetica lacks, then saves the document so they are placed. It then checks that the shared
 * object still names Helvetica and that the second paragraph's line state says the same. Drawing
 * the first paragraph in a substitute must not rewrite the font it was given.
 */
package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.belvovio.watermark.internal.c.a.pd.Paragraph;
import com.belvovio.watermark.internal.fonts.resolution.FontResolver;
import com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram;
import java.io.ByteArrayOutputStream;
import org.junit.jupiter.api.Test;

class SharedParagraphFontTest {

    @Test
    void aFontSetOnSeveralParagraphsKeepsItself() {
        // One font object for two paragraphs: the first, Cyrillic, is drawn in an installed font
        // (Helvetica has no Cyrillic); the font given stays Helvetica, and so the second's.
        String cyrillic = "\u041f\u0440\u0438\u0432\u0435\u0442";
        // Asks the resolver for an installed font with the Cyrillic, so the case below can happen
        // on this machine.
        FontProgram substitute = FontResolver.getFontForText(cyrillic, 1);
        // Without such a font the first paragraph cannot be drawn in a substitute, so the test is
        // skipped, not failed.
        assumeTrue(substitute != null && FontResolver.canDisplayText(substitute, cyrillic), "no installed font shows Cyrillic");

        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        // The single object both paragraphs get; the assertions read it after layout.
        PdfFont shared = FontFactory.getFont("Helvetica");
        Paragraph first = new Paragraph();
        first.setText(cyrillic);
        first.getFormat().setFont(shared);
        page.getElements().add(first);
        Paragraph second = new Paragraph();
        second.setText("Plain");
        second.getFormat().setFont(shared);
        page.getElements().add(second);
        // Saving runs the layout, and the substitution happens during it; the output bytes are not
        // used.
        document.save(new ByteArrayOutputStream());

        assertEquals("Helvetica", shared.getFontName());
        assertEquals("Helvetica", second.getLines().getItem(1).getTextState().getFontName());
    }
}
