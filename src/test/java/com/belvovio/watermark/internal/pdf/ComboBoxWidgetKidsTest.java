package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

/**
 * A combo box whose widgets are its kids (ISO 32000-1, 12.7.3.1) has no appearance of its own;
 * choosing another option sets its value and index (V, I, 12.7.4.4) and each widget shows it.
 */
class ComboBoxWidgetKidsTest {

    private static PdfDocument file() {
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R /AcroForm << /Fields [4 0 R] /DA (/Helv 10 Tf 0 g)"
                    + " /DR << /Font << /Helv 7 0 R >> >> >> >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Annots [5 0 R 6 0 R] >>",
            "<< /FT /Ch /Ff 131072 /T (combo) /Opt [(Red) (Green)] /V (Red) /I [0] /Kids [5 0 R 6 0 R] >>",
            "<< /Type /Annot /Subtype /Widget /Rect [72 560 192 580] /P 3 0 R /Parent 4 0 R >>",
            "<< /Type /Annot /Subtype /Widget /Rect [72 520 192 540] /P 3 0 R /Parent 4 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"};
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
    void anotherOptionIsChosen() {
        PdfDocument document = file();
        ChoiceField combo = (ChoiceField) document.getAnnotations().getFieldByName("combo");
        combo.setValue("Green");
        assertEquals("Green", combo.getValue());
        assertEquals(2, combo.getSelected());
        assertFalse(combo.getDictionary().containsKey("AP"), "the field got an appearance of its own");
    }

    @Test
    void eachWidgetShowsTheNewChoice() {
        PdfDocument document = file();
        ((ChoiceField) document.getAnnotations().getFieldByName("combo")).setValue("Green");
        java.io.ByteArrayOutputStream saved = new java.io.ByteArrayOutputStream();
        document.save(saved);
        String text = new String(saved.toByteArray(), StandardCharsets.ISO_8859_1);
        int shown = 0;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?<!end)stream\r?\n").matcher(text);
        while (m.find()) {
            byte[] data = text.substring(m.end(), text.indexOf("endstream", m.end())).getBytes(StandardCharsets.ISO_8859_1);
            java.util.zip.Inflater inflater = new java.util.zip.Inflater();
            inflater.setInput(data);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            try {
                int n;
                while ((n = inflater.inflate(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (java.util.zip.DataFormatException e) {
                out.reset();
                out.write(data, 0, data.length);
            } finally {
                inflater.end();
            }
            String stream = new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
            if (stream.contains("(Green) Tj")) {
                shown++;
            }
        }
        assertEquals(2, shown);
    }
}
