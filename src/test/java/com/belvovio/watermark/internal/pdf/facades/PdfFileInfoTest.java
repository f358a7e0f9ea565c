package com.belvovio.watermark.internal.pdf.facades;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.pdf.PdfDocument;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

class PdfFileInfoTest {

    @Test
    void fileTheGivenPasswordDoesNotOpenIsAnEncryptedPdf() {
        PdfDocument doc = new PdfDocument();
        doc.getPages().add();
        doc.encrypt("user", "owner", 0, 1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.save(out);

        // Without its password the file is not opened, yet it is a PDF file, encrypted, with an
        // open password.
        PdfFileInfo info = new PdfFileInfo(new ByteArrayInputStream(out.toByteArray()));
        assertTrue(info.isPdfFile());
        assertTrue(info.isEncrypted());
        assertEquals(3, info.getPasswordType());
        assertTrue(info.hasOpenPassword());
    }
}
