package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import org.junit.jupiter.api.Test;

/**
 * The entries of the document information dictionary are text strings (ISO 32000-1, 14.3.3,
 * Table 317): what is set is what a reader of the file reads, also where a character reads as
 * another one in PDFDocEncoding (Annex D), as the no-break space does (0xA0 is the euro sign).
 */
class DocumentInfoTextTest {

    @Test
    void aSubjectWithANoBreakSpaceReadsAsSet() {
        PdfDocument document = new PdfDocument();
        document.getPages().add();
        document.getOutlines().set_Item("Subject", "Draft\u00A02");
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        document.save(saved);

        PdfDocument read = new PdfDocument(new ByteArrayInputStream(saved.toByteArray()));
        assertEquals("Draft\u00A02", read.getOutlines().get_Item("Subject"));
    }
}
