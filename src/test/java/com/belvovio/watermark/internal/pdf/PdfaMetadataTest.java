/*
 * Puts an XMP metadata stream naming PDF/A part 1, conformance B, into a new document's catalog,
 * checks that the document reports PDF/A from it, then removes the compliance and checks both the
 * report and the stream's bytes.
 */
package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class PdfaMetadataTest {

    @Test
    void pdfaIsReadFromTheXmpMetadataAndRemovedFromIt() {
        PdfDocument doc = new PdfDocument();
        PdfStructure root = doc.getPdfCore().getRoot();
        PdfStream metadata = new PdfStream(root);
        metadata.put("Type", new PdfBoolean("Metadata"));
        metadata.put("Subtype", new PdfBoolean("XML"));
        metadata.setData(("<x:xmpmeta xmlns:x=\"adobe:ns:meta/\"><rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">"
                + "<rdf:Description rdf:about=\"\" xmlns:pdfaid=\"http://www.aiim.org/pdfa/ns/id/\">"
                + "<pdfaid:part>1</pdfaid:part><pdfaid:conformance>B</pdfaid:conformance>"
                + "</rdf:Description></rdf:RDF></x:xmpmeta>").getBytes(StandardCharsets.UTF_8));
        // The stream is registered with the structure before the catalog refers to it.
        root.register(metadata);
        root.getCatalog().put("Metadata", metadata);

        // PDF/A identifies itself in the XMP metadata stream (ISO 19005-1, 6.7.11).
        assertTrue(doc.isPdfaCompliant());
        // For this packet, part 1 with conformance B, the format is expected to be 1.
        assertEquals(1, doc.getPdfaFormat());

        doc.removePdfaCompliance();
        assertFalse(doc.isPdfaCompliant());
        // The packet text itself must lose the part entry, not just the report.
        assertFalse(new String(metadata.getData(), StandardCharsets.UTF_8).contains("pdfaid:part"));
    }
}
