package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertSame;

import com.belvovio.watermark.internal.c.a.pd.Paragraph;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

import org.junit.jupiter.api.Test;

class PdfFontCollectionTest {

    @Test
    void directFontMadeIndirectIsAnObjectOfTheDocument() {
        PdfDocument doc = new PdfDocument();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 200; i++) {
            text.append("Line number ").append(i).append(" of a long paragraph that flows over pages. ");
        }
        Paragraph body = new Paragraph();
        body.setText(text.toString());
        doc.getPages().add().getElements().add(body);
        doc.save(new java.io.ByteArrayOutputStream());
        // The font collection of page 1 makes its direct font an indirect object; the object
        // number it takes must name it in the document, or the saved page points at nothing.
        PdfEntry font = doc.getPages().getPage(1).getResources().getDictionary().get("Font").resolve().getDictionary().get("F1");
        assertSame(font.resolve(), font.getRoot().getObject(font.getObjectNumber()));
    }
}
