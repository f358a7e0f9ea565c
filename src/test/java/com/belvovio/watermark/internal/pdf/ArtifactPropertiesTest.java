/*
 * Builds one-page PDF files by hand whose content stream wraps a filled square in an Artifact
 * marked-content sequence, then checks how the page's children find and remove that artifact.
 * page() lays out four objects, the cross-reference table and the trailer, and parses the bytes
 * with PdfDocument; each test supplies only the content operators and the entries of the page's
 * resources.
 */
package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * An artifact's marked content may hold its property list, name one kept in the resources'
 * Properties, or have none (BMC) (ISO 32000-1, 14.6.2 and 14.8.2.2).
 */
class ArtifactPropertiesTest {

    private static Page page(String content, String resources) {
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 200] /Contents 4 0 R /Resources << " + resources + " >> >>",
            "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream"};
        StringBuilder file = new StringBuilder("%PDF-1.7\n");
        StringBuilder xref = new StringBuilder("xref\n0 5\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            // Each offset is read before its object is appended, so it points at the "N 0 obj"
            // line; an entry is the 10-digit offset, generation 00000, n and a trailing space.
            xref.append(String.format("%010d 00000 n \n", file.length()));
            file.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = file.length();
        file.append(xref).append("trailer\n<< /Size 5 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        byte[] bytes = file.toString().getBytes(StandardCharsets.ISO_8859_1);
        // The file has a single page, so get(1) is that page and page numbers start at 1.
        return new PdfDocument(new ByteArrayInputStream(bytes)).getPages().get(1);
    }

    @Test
    void watermarkNamingItsPropertiesIsFound() {
        Page page = page("/Artifact /MC0 BDC 0 0 10 10 re f EMC",
                "/Properties << /MC0 << /Type /Pagination /Subtype /Watermark >> >>");
        assertEquals(1, page.getChildren().size());
        assertTrue(page.getChildren().getArtifact(1) instanceof WatermarkArtifact);
    }

    @Test
    void watermarkNamingItsPropertiesIsRemoved() {
        Page page = page("/Artifact /MC0 BDC 0 0 10 10 re f EMC",
                "/Properties << /MC0 << /Type /Pagination /Subtype /Watermark >> >>");
        page.getChildren().removeArtifact(page.getChildren().getArtifact(1));
        assertEquals(0, page.getChildren().size());
    }

    @Test
    void artifactWithoutPropertiesIsFound() {
        Page page = page("/Artifact BMC 0 0 10 10 re f EMC", "");
        assertEquals(1, page.getChildren().size());
    }
}
