/*
 * Builds a form whose only top-level field is a group holding a text field with two widgets,
 * deletes the group by name, and checks that no widget dictionary is left in the saved file.
 */
package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

/**
 * Deleting a group field (a field whose kids are fields, ISO 32000-1, 12.7.3.1) takes the widgets
 * of its fields off the pages with it, at any depth: none is left on a page without its field.
 */
class DeleteGroupFieldTest {

    @Test
    void theWidgetsOfItsFieldsLeaveThePage() {
        // Object 7, the group, has no FT, and its kid 4 is the text field. The field's kids 5 and
        // 6 are the widgets the page lists in Annots, so the form reaches them only through the
        // group.
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R /AcroForm << /Fields [7 0 R] /DA (/Helv 10 Tf 0 g) >> >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Annots [5 0 R 6 0 R] >>",
            "<< /FT /Tx /T (name) /V (Old) /Parent 7 0 R /Kids [5 0 R 6 0 R] >>",
            "<< /Type /Annot /Subtype /Widget /Rect [72 560 272 580] /P 3 0 R /Parent 4 0 R >>",
            "<< /Type /Annot /Subtype /Widget /Rect [72 520 272 540] /P 3 0 R /Parent 4 0 R >>",
            "<< /T (grp) /Kids [4 0 R] >>"};
        StringBuilder text = new StringBuilder("%PDF-1.7\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            // Offsets are read before each object is written; table entry i is for object i + 1.
            offsets[i] = text.length();
            text.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = text.length();
        text.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            text.append(String.format("%010d 00000 n \n", offset));
        }
        text.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        PdfDocument document = new PdfDocument(new ByteArrayInputStream(text.toString().getBytes(StandardCharsets.ISO_8859_1)));

        // "grp" is the group's partial name; the assertion passes only if neither widget
        // dictionary is written to the saved file.
        document.getAnnotations().delete("grp");
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        document.save(saved);
        String file = new String(saved.toByteArray(), StandardCharsets.ISO_8859_1);
        assertFalse(file.contains("/Widget"), "a widget of the deleted field is left");
    }
}
