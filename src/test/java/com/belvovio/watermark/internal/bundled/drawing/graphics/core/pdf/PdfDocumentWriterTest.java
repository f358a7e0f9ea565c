/*
 * Writes documents with PdfDocumentWriter into memory and decodes them as ISO-8859-1, so a char
 * index equals a byte offset. It checks the header, trailer, cross-reference table, /Size, page
 * tree, media box and escaped title with regexes, and checks that PDF/A refuses encryption
 * settings.
 */
package com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.io.MemoryStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

/**
 * Checks the file structure the writer produces against ISO 32000-1, 7.5: every in-use
 * cross-reference entry gives the offset of its object, startxref gives the offset of the
 * cross-reference section, /Size counts the entries, and the page tree counts and lists its
 * pages.
 */
class PdfDocumentWriterTest {

    /**
     * Sets the title, adds the given number of empty pages of one fixed size, then closes. The
     * text is read only after close.
     */
    private static String write(PdfSaveOptions options, int pages) {
        MemoryStream stream = new MemoryStream();
        PdfDocumentWriter writer = new PdfDocumentWriter(stream, options);
        writer.getInfo().setTitle("Report (draft)");
        for (int i = 0; i < pages; i++) {
            writer.beginPage(595.28f, 841.89f);
            writer.endPage();
        }
        writer.close();
        return new String(stream.toArray(), StandardCharsets.ISO_8859_1);
    }

    @Test
    void crossReferenceEntriesPointAtTheirObjects() {
        String file = write(new PdfSaveOptions(), 2);
        assertTrue(file.startsWith("%PDF-1.5\n"));
        assertTrue(file.endsWith("%%EOF\n"));

        // The $ anchor means only the startxref at the very end of the file is used.
        Matcher startxref = Pattern.compile("startxref\n(\\d+)\n%%EOF\n$").matcher(file);
        assertTrue(startxref.find());
        int xrefOffset = Integer.parseInt(startxref.group(1));
        assertTrue(file.startsWith("xref\n", xrefOffset));

        Matcher header = Pattern.compile("xref\n0 (\\d+)\n").matcher(file);
        assertTrue(header.find(xrefOffset));
        int count = Integer.parseInt(header.group(1));
        // Each entry is exactly 20 bytes: a 10-digit offset, a space, a 5-digit generation, a
        // space, the type letter at index 17, and two closing chars.
        int entries = header.end();
        for (int i = 0; i < count; i++) {
            String entry = file.substring(entries + 20 * i, entries + 20 * (i + 1));
            assertEquals(20, entry.length());
            if (entry.charAt(17) == 'n') {
                int offset = Integer.parseInt(entry.substring(0, 10));
                // An in-use entry i must point at the text "i 0 obj", so every object is expected
                // at generation 0.
                assertTrue(file.startsWith(i + " 0 obj\n", offset), "object " + i);
            } else {
                assertEquals('f', entry.charAt(17));
            }
        }
        // Entry 0 must be the free head with generation 65535.
        assertEquals("0000000000 65535 f \n", file.substring(entries, entries + 20));

        Matcher size = Pattern.compile("/Size (\\d+)").matcher(file);
        assertTrue(size.find());
        assertEquals(count, Integer.parseInt(size.group(1)));

        // Kids must list exactly the two pages, and /Count must match the two pages written.
        Matcher pages = Pattern.compile("/Type /Pages\n/Kids \\[(\\d+) 0 R (\\d+) 0 R\\]\n/Count 2\n").matcher(file);
        assertTrue(pages.find());
        assertTrue(file.contains("/MediaBox [0 0 595.28 841.89]"));
        // Parentheses inside the literal string title must be escaped with backslashes.
        assertTrue(file.contains("/Title (Report \\(draft\\))"));
    }

    @Test
    void pdfADocumentsCannotBeEncrypted() {
        PdfSaveOptions options = new PdfSaveOptions();
        options.setPdfA(true);
        options.getSecurityOptions().setEncryptionSettings(new EncryptionSettings());
        // The constructor itself throws once PDF/A and encryption settings are both set, before
        // anything is written.
        assertThrows(ArgumentException.class, () -> new PdfDocumentWriter(new MemoryStream(), options));
    }
}
