/*
 * Builds an annotation dictionary by hand with a Rect and one quad, registers it with the
 * document's root structure and asks for its appearance. The normal appearance stream must fill
 * the closed quad path with "f" rather than end it with "n".
 */
package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;

import org.junit.jupiter.api.Test;

class TransparentShapeAnnotationTest {

    /**
     * Wraps each double in a PdfNameValue, which the arrays here use for numbers.
     */
    private static PdfEntry[] numbers(double... values) {
        PdfEntry[] entries = new PdfEntry[values.length];
        for (int i = 0; i < values.length; i++) {
            entries[i] = new PdfNameValue(values[i]);
        }
        return entries;
    }

    @Test
    void eachQuadIsFilled() throws Exception {
        PdfDocument doc = new PdfDocument();
        doc.getPages().add();
        PdfStructure root = doc.getPdfCore().getRoot();
        PdfDictionary annotation = new PdfDictionary(root);
        annotation.put("Type", new PdfBoolean("Annot"));
        // Rect as lower-left 100,700 and upper-right 200,720.
        annotation.put("Rect", new PdfArrayImpl(annotation, numbers(100, 700, 200, 720)));
        // Eight numbers make one quad: the four corners of the Rect, top pair first, then bottom.
        annotation.put("QuadPoints", new PdfArrayImpl(annotation, numbers(100, 720, 200, 720, 100, 700, 200, 700)));
        // The annotation is registered before its appearance is made.
        root.register(annotation);

        new TransparentShapeAnnotation(annotation, doc).setAppearance(true);

        // The quad's path is painted with the annotation's colour (f), not ended unpainted (n).
        String content = new String(annotation.get("AP").getDictionary().get("N").toStream().getData(), "ISO-8859-1");
        // The stream is checked for "h" and "f" separated by either a newline or a space.
        assertTrue(content.contains("h\nf") || content.contains("h f"), content);
    }
}
