/*
 * Checks that a list box whose two widgets are its kids draws each widget with the same left
 * inset, taken from that widget's own 3-wide border. file() builds a seven-object PDF in which
 * field 4 owns widgets 5 and 6, and Helv resolves through DR to font object 7. The test selects an
 * option, saves, and inflates the streams it can. It then gathers the x operand of the Td just
 * before each "(Two) Tj", and expects exactly two of them, each 7.
 */
package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;
import org.junit.jupiter.api.Test;

/**
 * A list box whose widgets are its kids (ISO 32000-1, 12.7.3.1) draws each widget in its own box
 * and clear of its own border (BS, Table 168).
 */
class ListBoxWidgetKidsTest {

    private static PdfDocument file() {
        // Object numbers are array position plus one: 4 is the field, 5 and 6 are widgets of the
        // same size 200 units apart, and 7 is the Helvetica font named Helv in DR.
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R /AcroForm << /Fields [4 0 R] /DA (/Helv 10 Tf 0 g)"
                    + " /DR << /Font << /Helv 7 0 R >> >> >> >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Annots [5 0 R 6 0 R] >>",
            "<< /FT /Ch /T (list) /Opt [(One) (Two)] /V (One) /I [0] /Kids [5 0 R 6 0 R] >>",
            "<< /Type /Annot /Subtype /Widget /Rect [72 560 192 610] /P 3 0 R /Parent 4 0 R /BS << /W 3 >> >>",
            "<< /Type /Annot /Subtype /Widget /Rect [272 560 392 610] /P 3 0 R /Parent 4 0 R /BS << /W 3 >> >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"};
        StringBuilder text = new StringBuilder("%PDF-1.7\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            // Each offset is read before the object is appended, so it is the position of that
            // object's header. ISO-8859-1 keeps one byte per character.
            offsets[i] = text.length();
            text.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = text.length();
        // Eight entries: the free entry 0 and objects 1 to 7.
        text.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            text.append(String.format("%010d 00000 n \n", offset));
        }
        text.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return new PdfDocument(new ByteArrayInputStream(text.toString().getBytes(StandardCharsets.ISO_8859_1)));
    }

    /** The text of every stream of the file, inflated where it is compressed. */
    private static String streams(byte[] file) {
        // Decoding as ISO-8859-1 keeps char offsets equal to byte offsets.
        String text = new String(file, StandardCharsets.ISO_8859_1);
        StringBuilder all = new StringBuilder();
        // The look-behind keeps the "stream" inside "endstream" from matching as a start.
        Matcher m = Pattern.compile("(?<!end)stream\r?\n").matcher(text);
        while (m.find()) {
            byte[] data = text.substring(m.end(), text.indexOf("endstream", m.end())).getBytes(StandardCharsets.ISO_8859_1);
            Inflater inflater = new Inflater();
            inflater.setInput(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            try {
                int n;
                // Inflating stops once inflate returns 0, when the output ends or the input is
                // used up.
                while ((n = inflater.inflate(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (java.util.zip.DataFormatException e) {
                // Streams that are not zlib data are kept raw, after dropping any partial output,
                // so uncompressed appearance streams are searched too.
                out.reset();
                out.write(data, 0, data.length);
            } finally {
                inflater.end();
            }
            all.append(new String(out.toByteArray(), StandardCharsets.ISO_8859_1)).append('\n');
        }
        return all.toString();
    }

    @Test
    void theOptionsKeepClearOfEachWidgetsBorder() {
        // Left-aligned options start at twice the border and 1 more: 7 for a border 3 wide.
        PdfDocument document = file();
        ((ChoiceField) document.getAnnotations().getFieldByName("list")).setSelected(2);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        document.save(saved);
        // Group 1 captures the x operand of the Td that comes just before "(Two) Tj". The \s+
        // accepts any whitespace between the two operators, and the class [-\d.] also admits
        // negative and fractional values.
        Matcher moved = Pattern.compile("([-\\d.]+) [-\\d.]+ Td\\s+\\(Two\\) Tj").matcher(streams(saved.toByteArray()));
        List<String> starts = new ArrayList<String>();
        while (moved.find()) {
            starts.add(moved.group(1));
        }
        // Exactly two matches are required, one per widget appearance. A missing appearance, a
        // different inset on either widget, or an extra drawing of Two fails the comparison.
        assertEquals(List.of("7", "7"), starts);
    }
}
