/*
 * Builds small PDFs by hand, one radio field with three kid widgets and one check box that is its
 * own widget, loads them, sets each field to an export value from Opt, and checks that the value
 * and the appearance state become that value's position.
 */
package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

/**
 * A radio button or check box field with Opt (ISO 32000-1, Table 227) names its kids' on states
 * by position ("0", "1", ...) and gives their export values in Opt: a value among them chooses the
 * kid at its place.
 */
class RadioExportValuesTest {

    /** A check box whose on state is "0", its export value "Yes" in Opt. */
    private static PdfDocument checkBoxFile() {
        // Object 4 is field and widget in one; its on state "0" and Off both use the empty
        // appearance in object 5, and V starts at Off.
        return build(new String[] {
            "<< /Type /Catalog /Pages 2 0 R /AcroForm << /Fields [4 0 R] >> >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Annots [4 0 R] >>",
            "<< /FT /Btn /T (agree) /V /Off /Opt [(Yes)] /Type /Annot /Subtype /Widget"
                    + " /Rect [72 700 87 715] /P 3 0 R /AS /Off /AP << /N << /0 5 0 R /Off 5 0 R >> >> >>",
            "<< /Type /XObject /Subtype /Form /BBox [0 0 15 15] /Length 0 >>\nstream\n\nendstream"});
    }

    private static PdfDocument file() {
        // The three %d are the left x, the right x and the name of the widget's on state; both
        // states use object 8.
        String widget = "<< /Type /Annot /Subtype /Widget /Rect [%d 700 %d 715] /P 3 0 R /Parent 4 0 R"
                + " /AS /Off /AP << /N << /%d 8 0 R /Off 8 0 R >> >> >>";
        // Kids are 15 units wide and 40 apart: 72 to 87, 112 to 127, 152 to 167, with on states 0,
        // 1 and 2.
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R /AcroForm << /Fields [4 0 R] >> >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Annots [5 0 R 6 0 R 7 0 R] >>",
            "<< /FT /Btn /Ff 49152 /T (color) /V /0 /Opt [(Red) (Green) (Blue)] /Kids [5 0 R 6 0 R 7 0 R] >>",
            String.format(widget, 72, 87, 0),
            String.format(widget, 112, 127, 1),
            String.format(widget, 152, 167, 2),
            "<< /Type /XObject /Subtype /Form /BBox [0 0 15 15] /Length 0 >>\nstream\n\nendstream"};
        return build(objects);
    }

    private static PdfDocument build(String[] objects) {
        StringBuilder text = new StringBuilder("%PDF-1.7\n");
        // Each offset is recorded before its object is written, so the xref entry points at its "N
        // 0 obj" line.
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = text.length();
            text.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = text.length();
        // The count and Size are one more than the objects, for the free entry 0: 8 objects in
        // file() give "0 9" and Size 9.
        text.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            text.append(String.format("%010d 00000 n \n", offset));
        }
        text.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return new PdfDocument(new ByteArrayInputStream(text.toString().getBytes(StandardCharsets.ISO_8859_1)));
    }

    @Test
    void anExportValueChoosesTheKidAtItsPlace() {
        PdfDocument document = file();
        FormField field = document.getAnnotations().getFieldByName("color");
        // "Blue" is third in Opt, at index 2, so the field takes the value "2".
        field.setValue("Blue");
        assertEquals("2", field.getValue());
        // Kids is counted from 0, so item 2 is the third widget, the one whose on state is "2".
        PdfDictionary third = field.getDictionary().get("Kids").getObject().asArray().getItem(2).getObject().getDictionary();
        assertEquals("2", third.get("AS").getName());
    }

    @Test
    void anExportValueTurnsACheckBoxOn() {
        PdfDocument document = checkBoxFile();
        FormField field = document.getAnnotations().getFieldByName("agree");
        // "Yes" is at index 0 in Opt, so the value is "0"; AS is read from the field because the
        // check box is its own widget.
        field.setValue("Yes");
        assertEquals("0", field.getValue());
        assertEquals("0", field.getDictionary().get("AS").getName());
    }
}
