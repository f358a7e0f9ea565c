package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

/**
 * A field's name (T) and a text field's value (V) are text strings (ISO 32000-1, 7.9.2.2, Table
 * 220, 222): UTF-16BE after the byte order mark FE FF, otherwise PDFDocEncoding.
 */
class FieldTextStringTest {

    /** A one-page file with one text field of the given T and V (written as they stand). */
    private static PdfDocument fileWith(String name, String value) {
        return fileWith(name, value, "");
    }

    /** The same, with more entries in the field's dictionary. */
    private static PdfDocument fileWith(String name, String value, String entries) {
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R /AcroForm << /Fields [4 0 R] /DA (/Helv 10 Tf 0 g) >> >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Annots [4 0 R] >>",
            "<< /FT /Tx /T " + name + " /V " + value + entries + " /Type /Annot /Subtype /Widget /Rect [72 700 272 720] /P 3 0 R >>"};
        StringBuilder text = new StringBuilder("%PDF-1.7\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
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
        return new PdfDocument(new ByteArrayInputStream(text.toString().getBytes(StandardCharsets.ISO_8859_1)));
    }

    @Test
    void aUnicodeValueReadsAsItsText() {
        // "Привет" in UTF-16BE after its byte order mark, as a hexadecimal string.
        PdfDocument document = fileWith("(name)", "<FEFF041F04400438043204350442>");
        assertEquals("Привет", document.getAnnotations().getFieldByName("name").getValue());
    }

    @Test
    void aFieldIsFoundByItsUnicodeName() {
        // The name "имя" in UTF-16BE.
        PdfDocument document = fileWith("<FEFF0438043C044F>", "(x)");
        FormField field = document.getAnnotations().getFieldByName("имя");
        assertNotNull(field);
        assertEquals("имя", field.getPartialName());
    }

    @Test
    void aPdfDocEncodedValueReadsInThatEncoding() {
        // 0x84 is the em dash in PDFDocEncoding (Annex D).
        PdfDocument document = fileWith("(name)", "(a\\204b)");
        assertEquals("a\u2014b", document.getAnnotations().getFieldByName("name").getValue());
    }

    @Test
    void aValueWithANoBreakSpaceIsWrittenAsThatText() {
        // 0xA0 is the euro sign in PDFDocEncoding: one byte a character would read as "10€000".
        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        TextFieldAppearance field = new TextFieldAppearance(page, new Rectangle2(100, 600, 300, 620));
        field.setPartialName("amount");
        document.getAnnotations().addField(field, 1);
        field.setValue("10\u00A0000");
        java.io.ByteArrayOutputStream saved = new java.io.ByteArrayOutputStream();
        document.save(saved);

        // The string the file holds, read as a text string as any reader of the file reads it.
        PdfDocument read = new PdfDocument(new ByteArrayInputStream(saved.toByteArray()));
        String written = read.getAnnotations().getFieldByName("amount").getDictionary().get("V").getString().getValue();
        assertEquals("10\u00A0000", com.belvovio.watermark.internal.pdf.internal.util.ObjectProperties.decode(written));
        assertEquals("10\u00A0000", read.getAnnotations().getFieldByName("amount").getValue());
    }

    @Test
    void aNewFieldTakesAnotherNameThanAUnicodeNameOfTheFile() {
        // The file's field is named "имя" in UTF-16BE; a new field of that name is renamed, as a
        // new field of any name the form has (12.7.3.2: names are unique).
        PdfDocument document = fileWith("<FEFF0438043C044F>", "(x)");
        TextFieldAppearance added = new TextFieldAppearance(document.getPages().get(1), new Rectangle2(72, 600, 272, 620));
        added.setPartialName("имя");
        document.getAnnotations().addField(added, 1);
        assertEquals("имя1", added.getPartialName());
    }

    @Test
    void aRichTextValueWithANoBreakSpaceIsWrittenAsThatText() {
        // A rich text field (Ff bit 26): its RV is a text string too (12.7.3.4).
        PdfDocument document = fileWith("(note)", "(x)", " /Ff 33554432");
        FormField field = document.getAnnotations().getFieldByName("note");
        field.setValue("10\u00A0000");
        java.io.ByteArrayOutputStream saved = new java.io.ByteArrayOutputStream();
        document.save(saved);

        PdfDocument read = new PdfDocument(new ByteArrayInputStream(saved.toByteArray()));
        String written = read.getAnnotations().getFieldByName("note").getDictionary().get("RV").getString().getValue();
        String text = com.belvovio.watermark.internal.pdf.internal.util.ObjectProperties.decode(written);
        org.junit.jupiter.api.Assertions.assertTrue(text.contains("10\u00A0000"), text);
    }
}
