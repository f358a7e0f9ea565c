package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

class EncryptedDocumentTest {

    @Test
    void documentReadFromAnEncryptedFileIsEncrypted() {
        PdfDocument doc = new PdfDocument();
        doc.getPages().add();
        doc.encrypt("user", "owner", 0, 1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.save(out);

        // The document is held decrypted once opened, yet its file is encrypted (RC4 128).
        PdfDocument read = new PdfDocument(new ByteArrayInputStream(out.toByteArray()), "user");
        assertTrue(read.isEncrypted());
        read.decrypt();
        assertFalse(read.isEncrypted());
    }
}
