/*
 * Hand-builds a minimal ODT zip and loads it, then checks the first section's header and footer
 * text. The zip holds only a mimetype entry, a styles.xml with a Standard master page carrying a
 * header and footer, and a content.xml with one body paragraph.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OdtHeaderFooterReadTest {
    /**
     * Both XML parts declare the same three prefixes and the same version, so the string is
     * shared; it starts with a space because it follows the element name.
     */
    private static final String NAMESPACES = " xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\""
            + " xmlns:style=\"urn:oasis:names:tc:opendocument:xmlns:style:1.0\""
            + " xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\" office:version=\"1.2\"";

    /** The header and footer of an ODT file's master page are read into its section. */
    @Test
    void headerAndFooterAreRead(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("headers.odt");
        try (OutputStream out = Files.newOutputStream(file); ZipOutputStream zip = new ZipOutputStream(out)) {
            // The mimetype entry is written first; no manifest is added, so the reader has to cope
            // without one.
            zip.putNextEntry(new ZipEntry("mimetype"));
            zip.write("application/vnd.oasis.opendocument.text".getBytes(StandardCharsets.US_ASCII));
            zip.putNextEntry(new ZipEntry("styles.xml"));
            zip.write(("<office:document-styles" + NAMESPACES + "><office:master-styles><style:master-page style:name=\"Standard\">"
                    + "<style:header><text:p>Top</text:p></style:header><style:footer><text:p>Bottom</text:p></style:footer>"
                    + "</style:master-page></office:master-styles></office:document-styles>").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("content.xml"));
            zip.write(("<office:document-content" + NAMESPACES + "><office:body><office:text><text:p>Body</text:p>"
                    + "</office:text></office:body></office:document-content>").getBytes(StandardCharsets.UTF_8));
        }
        // The header and footer come from styles.xml, not content.xml, so this checks that the
        // master page is read.
        HeaderFooterCollection stories = new WordDocument(file.toString()).getSections().get(0).getHeadersFooters();

        // The stories of type 1 and type 3 hold the header and footer paragraphs, each ending with
        // its mark \r.
        assertEquals("Top\r", stories.getByType(1).getText());
        assertEquals("Bottom\r", stories.getByType(3).getText());
    }
}
