package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;
import org.junit.jupiter.api.Test;

class StringPairTest {

    private static StringPair pair(String first, String second) {
        PdfArrayImpl array = new PdfArrayImpl(null);
        array.add(new PdfReference(array, first));
        array.add(new PdfReference(array, second));
        return new StringPair(array);
    }

    @Test
    void textStringsAreDecodedByTheirEncoding() {
        // UTF-16BE after FE FF.
        assertEquals("Hi\u4E2D", pair("\u00FE\u00FF\u0000H\u0000i\u004E\u002D", "x").getOriginal());
        // PDFDocEncoding: bullet, trademark, euro and the breve accent differ from Latin-1.
        assertEquals("\u2022\u2122\u20AC\u02D8\u00E9", pair("\u0080\u0092\u00A0\u0018\u00E9", "x").getOriginal());
    }

    @Test
    void undecodableStringsAreRejected() {
        assertThrows(IllegalStateException.class, () -> pair("\u00FE\u00FF\u0000", "x"));
        assertThrows(IllegalStateException.class, () -> pair("ok", "\u009F"));
        PdfArrayImpl one = new PdfArrayImpl(null, new PdfEntry[]{new PdfReference(null, "a")});
        assertThrows(IndexOutOfBoundsException.class, () -> new StringPair(one));
    }
}
