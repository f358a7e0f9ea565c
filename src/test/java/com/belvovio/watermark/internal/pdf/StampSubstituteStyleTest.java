/*
 * Stamps Cyrillic with Helvetica-Bold chosen, saves, and reads the file back. It walks the font
 * entries of the page's form XObjects and passes if a Type0 font among them has Bold in its
 * BaseFont. A substitute taken from the regular face would fail.
 */
package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontRegistry;
import com.belvovio.watermark.internal.fonts.resolution.FontResolver;
import com.belvovio.watermark.internal.pdf.facades.FacadeContext;
import com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import org.junit.jupiter.api.Test;

class StampSubstituteStyleTest {

    @Test
    void textABoldFontLacksIsDrawnInABoldFace() {
        // Cyrillic in Helvetica-Bold (which has none): the installed font it is drawn in is the
        // bold face of a family that has it, not the regular one.
        String text = "\u0421\u0415\u041a\u0420\u0415\u0422";
        // The family found for the Cyrillic; the assumption below also needs its bold face.
        FontProgram regular = FontResolver.getFontForText(text, 1);
        // The bold face is looked up as the family name plus "-Bold"; without it no bold
        // substitute is possible, so the test is skipped.
        assumeTrue(regular != null && FontResolver.canDisplayText(regular, text)
                && FontRegistry.getInstance().getFont(regular.getName() + "-Bold") != null,
                "no installed font family with a bold face shows Cyrillic");

        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        PdfTextWatermark stamp = new PdfTextWatermark(new FacadeContext(text));
        // Replaces the stamp's font before apply; the substitution follows this font's style.
        stamp.getFontSettings().setFont(FontFactory.getFont("Helvetica-Bold"));
        stamp.apply(page);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        document.save(saved);

        PdfDocument read = new PdfDocument(new ByteArrayInputStream(saved.toByteArray()));
        // Index 1 reaches the only page; the stamp's forms are in its XObject dictionary.
        PdfDictionary xobjects = read.getPages().get(1).getResources().getDictionary().resolveEntry("XObject").asDictionary();
        boolean boldType0 = false;
        for (String name : xobjects.getKeys()) {
            PdfEntry resources = xobjects.resolveEntry(name).getDictionary().resolveEntry("Resources");
            PdfEntry fonts = resources == null ? null : resources.asDictionary().resolveEntry("Font");
            // A form without Resources or Font iterates an empty set, so only fonts.asDictionary()
            // on a real Font entry is reached.
            for (String font : fonts == null ? new java.util.HashSet<String>() : fonts.asDictionary().getKeys()) {
                PdfDictionary dictionary = fonts.asDictionary().resolveEntry(font).asDictionary();
                // Only Type0 entries are read; the substitute is expected there, while other font
                // entries do not count.
                if ("Type0".equals(dictionary.resolveEntry("Subtype").getName())) {
                    // One bold Type0 font is enough, so the flag is never cleared once set.
                    boldType0 |= dictionary.resolveEntry("BaseFont").getName().contains("Bold");
                }
            }
        }
        assertTrue(boldType0);
    }
}
