package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class DamagedFileTest {

    @Test
    void fileWithOffsetsOffOrWithoutCrossReferenceOpens() {
        PdfDocument doc = new PdfDocument();
        doc.getPages().add();
        doc.getPages().add();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.save(out);
        String file = new String(out.toByteArray(), StandardCharsets.ISO_8859_1);

        // A line added after the header moves every object from its offset; a file cut before
        // its cross-reference table has none: the objects are found by their headers.
        int line = file.indexOf('\n') + 1;
        String shifted = file.substring(0, line) + "% a line added\n" + file.substring(line);
        String cut = file.substring(0, file.lastIndexOf("xref"));
        for (String damaged : new String[] {shifted, cut}) {
            byte[] bytes = damaged.getBytes(StandardCharsets.ISO_8859_1);
            assertEquals(2, new PdfDocument(new ByteArrayInputStream(bytes)).getPages().size());
        }
    }
}
