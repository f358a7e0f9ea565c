/*
 * Builds a one-page document, attaches a temporary text file through its embedded-file collection,
 * saves it to memory and reads the saved bytes back. It then checks that one attachment returns
 * with the same name and contents. The temporary file is removed whether or not an assertion
 * fails.
 */
package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import org.junit.jupiter.api.Test;

/** Files embedded in a document (ISO 32000-1, 7.11.4), kept in its EmbeddedFiles name tree. */
class EmbeddedFilesTest {

    @Test
    void fileEmbeddedInADocumentWithoutNamesIsReadBack() throws Exception {
        Path path = Files.createTempFile("embedded", ".txt");
        try {
            Files.write(path, "hello attachment".getBytes(StandardCharsets.US_ASCII));
            PdfDocument doc = new PdfDocument();
            doc.getPages().add();
            // The attachment is created from the path string, which is also the name expected
            // after reading back.
            doc.getEmbeddedFiles().addFile(new ThemeContext(path.toString()));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);

            PdfDocument read = new PdfDocument(new ByteArrayInputStream(out.toByteArray()));
            assertEquals(1, read.getEmbeddedFiles().size());
            // Index 1 reaches the only attachment, so the collection is counted from one.
            ThemeContext file = read.getEmbeddedFiles().getFile(1);
            assertEquals(path.toString(), file.getName());
            Stream contents = file.getStream();
            byte[] bytes = new byte[(int) contents.getLength()];
            contents.read(bytes, 0, bytes.length);
            assertEquals("hello attachment", new String(bytes, StandardCharsets.US_ASCII));
        } finally {
            Files.delete(path);
        }
    }
}
