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
 * A field may keep its widgets as kids (ISO 32000-1, 12.7.3.1): the field holds FT, T and V, each
 * widget its own Rect and AP. Setting the value redraws every widget, each in its own rectangle.
 */
class FieldWidgetKidsTest {

    /** A one-page file whose text field "twin" has two widget kids, with or without an AP each. */
    private static byte[] file(boolean widgetsHaveAppearances) {
        return file(widgetsHaveAppearances, "");
    }

    /** The same, with more entries in each widget's dictionary. */
    private static byte[] file(boolean widgetsHaveAppearances, String widgetEntries) {
        List<String> objects = new ArrayList<String>();
        objects.add("<< /Type /Catalog /Pages 2 0 R /AcroForm << /Fields [4 0 R] /DA (/Helv 10 Tf 0 g)"
                + " /DR << /Font << /Helv 7 0 R >> >> >> >>");
        objects.add("<< /Type /Pages /Kids [3 0 R] /Count 1 >>");
        objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Annots [5 0 R 6 0 R] >>");
        objects.add("<< /FT /Tx /T (twin) /V (Old) /Kids [5 0 R 6 0 R] >>");
        String ap5 = widgetsHaveAppearances ? " /AP << /N 8 0 R >>" : "";
        String ap6 = widgetsHaveAppearances ? " /AP << /N 9 0 R >>" : "";
        objects.add("<< /Type /Annot /Subtype /Widget /Rect [72 560 272 580] /P 3 0 R /Parent 4 0 R" + ap5 + widgetEntries + " >>");
        objects.add("<< /Type /Annot /Subtype /Widget /Rect [72 520 272 540] /P 3 0 R /Parent 4 0 R" + ap6 + widgetEntries + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
        if (widgetsHaveAppearances) {
            for (int i = 0; i < 2; i++) {
                objects.add("<< /Type /XObject /Subtype /Form /BBox [0 0 200 20] /Length 0 >>\nstream\n\nendstream");
            }
        }
        StringBuilder text = new StringBuilder("%PDF-1.7\n");
        int[] offsets = new int[objects.size()];
        for (int i = 0; i < objects.size(); i++) {
            offsets[i] = text.length();
            text.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = text.length();
        text.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            text.append(String.format("%010d 00000 n \n", offset));
        }
        text.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return text.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The text of every stream of the file, inflated where it is compressed. */
    private static String streams(byte[] file) {
        String text = new String(file, StandardCharsets.ISO_8859_1);
        StringBuilder all = new StringBuilder();
        Matcher m = Pattern.compile("(?<!end)stream\r?\n").matcher(text);
        while (m.find()) {
            byte[] data = text.substring(m.end(), text.indexOf("endstream", m.end())).getBytes(StandardCharsets.ISO_8859_1);
            Inflater inflater = new Inflater();
            inflater.setInput(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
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
            all.append(new String(out.toByteArray(), StandardCharsets.ISO_8859_1)).append('\n');
        }
        return all.toString();
    }

    /** The font sizes the field's value is shown at, one for each widget drawn. */
    private static List<String> sizesOfTheValue(boolean widgetsHaveAppearances) {
        PdfDocument document = new PdfDocument(new ByteArrayInputStream(file(widgetsHaveAppearances)));
        ((FormField) document.getAnnotations().getFieldByName("twin")).setValue("Both");
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        document.save(saved);
        Matcher shown = Pattern.compile("/Tx BMC\\s+(?:[^\\n]*\\n){0,8}?/\\S+ ([\\d.]+) Tf\\s+[-\\d.]+ [-\\d.]+ Td\\s+[(<]")
                .matcher(streams(saved.toByteArray()));
        List<String> sizes = new ArrayList<String>();
        while (shown.find()) {
            sizes.add(shown.group(1));
        }
        return sizes;
    }

    @Test
    void widgetsWithoutAnAppearanceGetOne() {
        assertEquals(List.of("10", "10"), sizesOfTheValue(false));
    }

    @Test
    void theValueIsFittedToEachWidgetsRectangle() {
        // The field itself has no Rect: fitted to that, the text would shrink to size 0.
        assertEquals(List.of("10", "10"), sizesOfTheValue(true));
    }

    @Test
    void theTextKeepsClearOfEachWidgetsBorder() {
        // Each widget has a border 3 wide (BS, Table 168): left-aligned text starts two border
        // widths in, at 6, as in a field that is its own widget.
        PdfDocument document = new PdfDocument(new ByteArrayInputStream(file(false, " /BS << /W 3 >>")));
        ((FormField) document.getAnnotations().getFieldByName("twin")).setValue("Both");
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        document.save(saved);
        Matcher moved = Pattern.compile("([-\\d.]+) [-\\d.]+ Td\\s+\\(Both\\) Tj").matcher(streams(saved.toByteArray()));
        List<String> starts = new ArrayList<String>();
        while (moved.find()) {
            starts.add(moved.group(1));
        }
        assertEquals(List.of("6", "6"), starts);
    }
}
