package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

class DocumentInfoTest {

    @Test
    void savedInfoHoldsTheProducerAndNoCatalogEntries() {
        PdfDocument doc = new PdfDocument();
        doc.getPages().add();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.save(out);

        // The product that saved the file is its Producer (Table 317), not a Trapped name; the
        // catalogue's entries are no document information.
        DocumentInfoMap info = new PdfDocument(new ByteArrayInputStream(out.toByteArray())).getOutlines();
        assertNotNull(info.get_Item("Producer"));
        assertNull(info.get_Item("Trapped"));
        assertNull(info.get_Item("Pages"));
    }
}
