/*
 * Checks that documents encrypted with encrypt and written by save can be reopened with their
 * passwords. Each test saves to memory and reads the bytes back through the constructor that takes
 * a password. One test appends an incremental update with a cross-reference stream by hand.
 * Another opens a fixed file whose metadata is left unencrypted. A third checks that a document
 * read while encrypted is saved encrypted again.
 */
package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.pdf.internal.objects.EncryptionException;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.Test;

class EncryptedDocumentTest {

    @Test
    void documentReadFromAnEncryptedFileIsEncrypted() {
        PdfDocument doc = new PdfDocument();
        doc.getPages().add();
        // The last argument differs across these tests and selects the encryption the saved file
        // gets.
        doc.encrypt("user", "owner", 0, 1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.save(out);

        // The document is held decrypted once opened, yet its file is encrypted (RC4 128).
        PdfDocument read = new PdfDocument(new ByteArrayInputStream(out.toByteArray()), "user");
        // isEncrypted reports how the file was stored, not whether the data held in memory is
        // encrypted; decrypt clears it.
        assertTrue(read.isEncrypted());
        read.decrypt();
        assertFalse(read.isEncrypted());
    }

    @Test
    void aes256FileOpensWithItsPasswords() {
        PdfDocument doc = new PdfDocument();
        doc.getPages().add();
        doc.getPages().add();
        doc.encrypt("user", "owner", 0, 3);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.save(out);

        // Revision 6 (AES-256): the file key is read from UE with the user password, from OE with
        // the owner password.
        byte[] file = out.toByteArray();
        // The same bytes are read twice, each time from its own stream, and both passwords must
        // yield the two pages added before saving.
        assertEquals(2, new PdfDocument(new ByteArrayInputStream(file), "user").getPages().size());
        assertEquals(2, new PdfDocument(new ByteArrayInputStream(file), "owner").getPages().size());
    }

    @Test
    void encryptedFileWithCrossReferenceStreamOpens() {
        PdfDocument doc = new PdfDocument();
        doc.getPages().add();
        doc.encrypt("user", "owner", 0, 2);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.save(out);

        // An update section whose cross-reference stream repeats the trailer (its ID strings
        // among them): the stream and its dictionary are not encrypted (ISO 32000-1, 7.5.8.2).
        String file = new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
        // ISO-8859-1 maps each byte to one char, so string indices here equal byte offsets in the
        // file. The dictionary between the last "trailer" keyword (7 characters skipped) and
        // startxref is taken as the trailer.
        String trailer = file.substring(file.lastIndexOf("trailer") + 7, file.lastIndexOf("startxref")).trim();
        // The regex keeps only the digits after /Size. The new object takes that number, so the
        // update's Size is one more.
        int size = Integer.parseInt(trailer.replaceAll("(?s).*?/Size (\\d+).*", "$1"));
        // The offset after the last startxref keyword (9 characters skipped) points to the
        // previous cross-reference section and becomes the update's Prev.
        String prev = file.substring(file.lastIndexOf("startxref") + 9, file.lastIndexOf("%%EOF")).trim();
        // The new object starts after the newline appended to the file, hence one past its length.
        int offset = file.length() + 1;
        // Cutting the two characters of << and >> and the Size entry leaves the remaining trailer
        // entries, which the stream dictionary repeats after its own Size.
        String entries = trailer.substring(2, trailer.length() - 2).replaceFirst("/Size \\d+", "");
        // With W [1 4 1] the single entry takes 6 bytes, matching Length 6: type 1 for an object
        // in use, the 4-byte big-endian offset of the new object, then generation 0. An offset of
        // 1001, for example, is written as 00 00 03 E9.
        StringBuilder update = new StringBuilder(file).append('\n')
                .append(size).append(" 0 obj\n<< /Type /XRef /Size ").append(size + 1)
                .append(" /Index [").append(size).append(" 1] /W [1 4 1] /Prev ").append(prev)
                .append(entries).append(" /Length 6 >>\nstream\n")
                .append((char) 1).append((char) (offset >>> 24)).append((char) ((offset >> 16) & 0xFF))
                .append((char) ((offset >> 8) & 0xFF)).append((char) (offset & 0xFF)).append((char) 0)
                .append("\nendstream\nendobj\nstartxref\n").append(offset).append("\n%%EOF\n");

        // Encoding back through ISO-8859-1 turns every char, the binary entry bytes included, into
        // the same byte.
        byte[] updated = update.toString().getBytes(StandardCharsets.ISO_8859_1);
        // The page count stays 1, as the update adds only the cross-reference object.
        assertEquals(1, new PdfDocument(new ByteArrayInputStream(updated), "user").getPages().size());
    }

    // One empty page and an XMP metadata stream left in clear (EncryptMetadata false), AES-128,
    // user password "u".
    private static final String CLEARTEXT_METADATA_FILE =
            "JVBERi0xLjYKJb/3ov4KMSAwIG9iago8PCAvTWV0YWRhdGEgMiAwIFIgL1BhZ2VzIDMgMCBSIC9UeXBlIC9DYXRh" +
            "bG9nID4+CmVuZG9iagoyIDAgb2JqCjw8IC9TdWJ0eXBlIC9YTUwgL1R5cGUgL01ldGFkYXRhIC9MZW5ndGggMzcg" +
            "Pj4Kc3RyZWFtCjx4OnhtcG1ldGEgeG1sbnM6eD0nYWRvYmU6bnM6bWV0YS8nLz5lbmRzdHJlYW0KZW5kb2JqCjMg" +
            "MCBvYmoKPDwgL0NvdW50IDEgL0tpZHMgWyA0IDAgUiBdIC9UeXBlIC9QYWdlcyA+PgplbmRvYmoKNCAwIG9iago8" +
            "PCAvTWVkaWFCb3ggWyAwIDAgMjAwIDIwMCBdIC9QYXJlbnQgMyAwIFIgL1R5cGUgL1BhZ2UgPj4KZW5kb2JqCjUg" +
            "MCBvYmoKPDwgL0NGIDw8IC9TdGRDRiA8PCAvQXV0aEV2ZW50IC9Eb2NPcGVuIC9DRk0gL0FFU1YyIC9MZW5ndGgg" +
            "MTYgPj4gPj4gL0VuY3J5cHRNZXRhZGF0YSBmYWxzZSAvRmlsdGVyIC9TdGFuZGFyZCAvTGVuZ3RoIDEyOCAvTyA8" +
            "MmEyZjBhMTk5MDE5MmM2MDExNDczMGJkY2QzOWYzNzgyOGE1M2M4OWEzNDBkZDQ3M2M4NTI5OWRjNTI1OGUxYz4g" +
            "L1AgLTQgL1IgNCAvU3RtRiAvU3RkQ0YgL1N0ckYgL1N0ZENGIC9VIDxkNTJjOTFlODI0MWE3MTVhNWRhMDUzZDhl" +
            "NGJhOTNmNTAxMjI0NTZhOTFiYWU1MTM0MjczYTZkYjEzNGM4N2M0PiAvViA0ID4+CmVuZG9iagp4cmVmCjAgNgow" +
            "MDAwMDAwMDAwIDY1NTM1IGYgCjAwMDAwMDAwMTUgMDAwMDAgbiAKMDAwMDAwMDA4MCAwMDAwMCBuIAowMDAwMDAw" +
            "MTk2IDAwMDAwIG4gCjAwMDAwMDAyNTUgMDAwMDAgbiAKMDAwMDAwMDMyOCAwMDAwMCBuIAp0cmFpbGVyIDw8IC9S" +
            "b290IDEgMCBSIC9TaXplIDYgL0lEIFs8MTdjMTI5YWIyODQzMDc1ZjI4MTRmZTdmNjgwYWYxZDc+PDg5MGY5Y2Nk" +
            "ZWEwMTk2ZjMwNzYzN2I0ZGY2YTRlMzM3Pl0gL0VuY3J5cHQgNSAwIFIgPj4Kc3RhcnR4cmVmCjY1MAolJUVPRgo=";

    @Test
    void fileWithMetadataInClearOpens() {
        // The fixed file is decoded from Base64 and opened with its user password.
        PdfDocument doc = new PdfDocument(new ByteArrayInputStream(Base64.getDecoder().decode(CLEARTEXT_METADATA_FILE)), "u");

        // The file key leaves out the FFFFFFFF of algorithm 2 step f only where EncryptMetadata
        // is false, and the metadata stream is then not decrypted (ISO 32000-1, 7.6.3.2).
        assertEquals(1, doc.getPages().size());
        // The catalog's Metadata reference is followed to its stream. Data that starts with the
        // XMP root element shows the stream came back as stored rather than run through
        // decryption.
        PdfStream metadata = (PdfStream) doc.getPdfCore().getRoot().getCatalog().get("Metadata").getObject();
        assertTrue(new String(metadata.getData(), StandardCharsets.UTF_8).startsWith("<x:xmpmeta"));
    }

    @Test
    void documentReadEncryptedIsSavedEncrypted() {
        PdfDocument doc = new PdfDocument();
        doc.getPages().add();
        doc.encrypt("user", "owner", 0, 2);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.save(out);
        PdfDocument read = new PdfDocument(new ByteArrayInputStream(out.toByteArray()), "user");
        // A page is added after reading, so the second save holds two pages.
        read.getPages().add();
        ByteArrayOutputStream again = new ByteArrayOutputStream();
        read.save(again);

        // Saved as the file was encrypted, with its passwords, until it is decrypted.
        byte[] saved = again.toByteArray();
        // A password that matches neither the user nor the owner password is rejected with
        // EncryptionException while the file is read.
        assertThrows(EncryptionException.class, () -> new PdfDocument(new ByteArrayInputStream(saved), "none"));
        assertEquals(2, new PdfDocument(new ByteArrayInputStream(saved), "owner").getPages().size());
    }
}
