/*
 * Stamps a page with a two-line Cyrillic and Latin watermark, saves it and reads the file back. It
 * then walks every form XObject of the page's resources and checks each font entry of each form. A
 * font made for the Cyrillic brings an embedded program, so an entry that resolved to that
 * program's stream instead of a font dictionary would fail here.
 */
package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.belvovio.watermark.internal.fonts.resolution.FontResolver;
import com.belvovio.watermark.internal.pdf.facades.FacadeContext;
import com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import org.junit.jupiter.api.Test;

class StampFontResourcesTest {

    @Test
    void everyFontOfAStampIsAFontDictionary() {
        // A two-line stamp, Cyrillic and Latin: a font is made for the Cyrillic from an installed
        // font and its program embedded. Each font of the stamp's resources is a font dictionary
        // (ISO 32000-1, 9.6.1), none the object of another (the embedded program took the number
        // a font had been given).
        String cyrillic = "\u0421\u0415\u041a\u0420\u0415\u0422";
        // The substitute exists only if an installed font has the Cyrillic; the test needs it to
        // get a second font in the resources.
        FontProgram substitute = FontResolver.getFontForText(cyrillic, 1);
        // No such font means no substitute and nothing to check, so the test is skipped.
        assumeTrue(substitute != null && FontResolver.canDisplayText(substitute, cyrillic), "no installed font shows Cyrillic");

        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        PdfTextWatermark stamp = new PdfTextWatermark(new FacadeContext(cyrillic + "\nsecret document"));
        stamp.setTextAlignment(3);
        stamp.apply(page);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Checking the saved and re-read file, not the document in memory, catches object numbers
        // that clash only once written.
        document.save(saved);

        PdfDocument read = new PdfDocument(new ByteArrayInputStream(saved.toByteArray()));
        // Index 1 reaches the only page added; its XObject entry holds the stamp's forms.
        PdfDictionary xobjects = read.getPages().get(1).getResources().getDictionary().resolveEntry("XObject").asDictionary();
        int fonts = 0;
        for (String name : xobjects.getKeys()) {
            PdfEntry form = xobjects.resolveEntry(name);
            PdfEntry resources = form.getDictionary().resolveEntry("Resources");
            PdfEntry fontEntries = resources == null ? null : resources.asDictionary().resolveEntry("Font");
            // A form with no Resources or no Font dictionary has no fonts to check and is passed
            // over.
            if (fontEntries == null) {
                continue;
            }
            for (String font : fontEntries.asDictionary().getKeys()) {
                PdfEntry dictionary = fontEntries.asDictionary().resolveEntry(font);
                // A stream is also a dictionary, so isStream is ruled out separately; an embedded
                // font program would pass isDictionary alone.
                assertTrue(dictionary.isDictionary() && !dictionary.isStream(), font + " is no font dictionary");
                // The font's key is the failure message, so the entry at fault is named.
                assertEquals("Font", dictionary.asDictionary().resolveEntry("Type").getName(), font);
                fonts++;
            }
        }
        // More than one checked entry means the substitute's font was seen, not only Helvetica.
        assertTrue(fonts > 1);
    }
}
