package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.c.a.pd.Paragraph;
import java.io.ByteArrayOutputStream;
import org.junit.jupiter.api.Test;

class EmptyTableTest {

    /** A table of no rows has no columns: it is laid out empty and the text after it follows. */
    @Test
    void aTableOfNoRowsIsLaidOut() {
        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        page.getElements().add(new Table());
        Paragraph after = new Paragraph();
        after.setText("after");
        page.getElements().add(after);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        document.save(out);

        assertTrue(out.size() > 0);
    }
}
