/*
 * Checks that a DjVu file holding only a shared-dictionary form, with no page and no directory, is
 * refused with a PdfException when it is opened.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.djvu;

import static org.junit.jupiter.api.Assertions.assertThrows;

import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.PdfException;
import com.belvovio.watermark.internal.io.MemoryStream;
import org.junit.jupiter.api.Test;

class DjvuImageTest {

    @Test
    void sharedDictionaryAloneIsNoDocument() {
        // AT&T FORM:DJVI holding one empty ANTa chunk: no page, no DIRM directory.
        byte[] file = {0x41, 0x54, 0x26, 0x54, 0x46, 0x4F, 0x52, 0x4D, 0, 0, 0, 0x0C,
                0x44, 0x4A, 0x56, 0x49, 0x41, 0x4E, 0x54, 0x61, 0, 0, 0, 0};
        // The form length 0x0C is 12 bytes: the 4-byte form type DJVI plus the 8-byte header of an
        // ANTa chunk whose length is 0.
        assertThrows(PdfException.class, () -> new DjvuImage(new MemoryStream(file)));
    }
}
