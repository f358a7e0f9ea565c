/*
 * Checks that a form field with no DA of its own takes the font size of its nearest ancestor that
 * has one, rather than the form-wide default. The helper puts four fixed objects around three
 * objects supplied by the caller, writes them with an xref table and trailer, and parses the
 * result into a PdfDocument. Each test looks a field up by its dotted full name. It expects size
 * 14, from the DA of grp, and not 10, from the AcroForm DA.
 */
package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

/**
 * The default appearance (DA) of a field is inheritable (ISO 32000-1, Table 222): a field without
 * one takes its nearest ancestor's, before the form's default (12.7.2, Table 218).
 */
class InheritedDefaultAppearanceTest {

    /** A form whose field "grp" (DA size 14) holds the text field "name", given as it stands. */
    private static PdfDocument file(String field, String widget5, String widget6) {
        // Array position i becomes object number i + 1. So the three caller strings are objects 4,
        // 5 and 6, and grp is object 7, the only entry in the AcroForm Fields array.
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R /AcroForm << /Fields [7 0 R] /DA (/Helv 10 Tf 0 g) >> >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Annots [5 0 R 6 0 R] >>",
            field, widget5, widget6,
            "<< /T (grp) /DA (/Helv 14 Tf 1 0 0 rg) /Kids [4 0 R] >>"};
        StringBuilder text = new StringBuilder("%PDF-1.7\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            // The offset is taken before the object is appended, so it points at the object's
            // "obj" header. Character counts equal byte counts because the text is later encoded
            // as ISO-8859-1.
            offsets[i] = text.length();
            text.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = text.length();
        // The table holds objects.length + 1 entries, 8 here: the free entry 0 plus objects 1 to
        // 7.
        text.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            // Each entry is a ten-digit zero-padded offset, a generation of 0 and the in-use
            // marker.
            text.append(String.format("%010d 00000 n \n", offset));
        }
        text.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return new PdfDocument(new ByteArrayInputStream(text.toString().getBytes(StandardCharsets.ISO_8859_1)));
    }

    @Test
    void aFieldWithWidgetKidsTakesItsParentsDefaultAppearance() {
        // Here name is a field with no widget data of its own. Its two widgets are separate
        // objects, 5 and 6, and each points back to it through Parent.
        PdfDocument document = file("<< /FT /Tx /T (name) /V (Old) /Parent 7 0 R /Kids [5 0 R 6 0 R] >>",
                "<< /Type /Annot /Subtype /Widget /Rect [72 560 272 580] /P 3 0 R /Parent 4 0 R >>",
                "<< /Type /Annot /Subtype /Widget /Rect [72 520 272 540] /P 3 0 R /Parent 4 0 R >>");
        FormField field = document.getAnnotations().getFieldByName("grp.name");
        assertEquals(14.0, field.getDefaultAppearance().getFontSize());
    }

    @Test
    void aFieldTakesItsGrandparentsDefaultAppearance() {
        // grp (DA) -> mid (none) -> name, a field and its widget in one dictionary.
        PdfDocument document = file("<< /T (mid) /Parent 7 0 R /Kids [5 0 R] >>",
                "<< /FT /Tx /T (name) /V (Old) /Parent 4 0 R /Type /Annot /Subtype /Widget"
                        + " /Rect [72 560 272 580] /P 3 0 R >>",
                "<< /Type /Annot /Subtype /Widget /Rect [72 520 272 540] /P 3 0 R >>");
        // mid has no DA, so the size must come from grp, two levels up. Object 6 has no Parent and
        // is reachable only through the page's Annots.
        FormField field = document.getAnnotations().getFieldByName("grp.mid.name");
        assertEquals(14.0, field.getDefaultAppearance().getFontSize());
    }
}
