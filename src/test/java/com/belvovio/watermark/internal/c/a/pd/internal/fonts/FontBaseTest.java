/*
 * Builds in memory a Type0 font dictionary whose only descendant font holds the font descriptor,
 * and checks that FontBase reports the ascent from that descendant's descriptor, scaled to a font
 * size.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.fonts;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;
import org.junit.jupiter.api.Test;

class FontBaseTest {

    @Test
    void aType0FontIsMeasuredByItsDescendantsDescriptor() {
        PdfStructure document = new PdfStructure();
        PdfDictionary type0 = new PdfDictionary(document);
        type0.put("Subtype", new PdfBoolean("Type0"));
        PdfDictionary cidFont = new PdfDictionary(type0);
        cidFont.put("Subtype", new PdfBoolean("CIDFontType2"));
        PdfDictionary descriptor = new PdfDictionary(cidFont);
        descriptor.put("Ascent", new PdfNameValue(800));
        cidFont.put("FontDescriptor", descriptor);
        // The Type0 dictionary has no descriptor of its own, so the expected ascent can only come
        // from the descendant listed in this array.
        type0.put("DescendantFonts", new PdfArrayImpl(type0, new PdfEntry[] {cidFont}));

        // The test encodes no text, so tryEncode just returns false.
        FontBase font = new FontBase(type0) {
            @Override
            public boolean tryEncode(String text, PdfReference[] encoded) {
                return false;
            }
        };

        // An ascent of 800 is in thousandths of the font size, so at size 10 it is 800 × 10 / 1000
        // = 8.
        assertEquals(8.0, font.getAscent(10), 1e-9);
    }
}
