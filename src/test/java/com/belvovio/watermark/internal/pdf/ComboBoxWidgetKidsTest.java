/*
 * Opens hand-built PDF files that hold one combo box, named combo, with the options Red and Green.
 * Each test sets its value to Green through ChoiceField.setValue and checks the field's entries or
 * the saved appearance streams. file(String[]) lays out any list of object bodies with a
 * cross-reference table. file() and file(String) give the field two widget kids, while
 * oneWidgetFile() merges field and widget into one dictionary that already has an appearance.
 * streamsShowingGreen saves the document and counts the streams whose text shows Green, inflated
 * where it inflates.
 */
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
        // With no extra entries, each widget keeps only its type, rectangle, page and parent.
        return file("");
    }

    /** The same, with more entries in each widget's dictionary. */
    private static PdfDocument file(String widgetEntries) {
        // Object numbers follow array order, so the field is 4 0 R, its widgets are 5 and 6, and
        // the DR font is 7; the page's Annots lists both widgets, and the AcroForm's Fields lists
        // only the field. Ff 131072 is 1 << 17. widgetEntries is pasted inside each widget's
        // dictionary, so it must start with a space.
        return file(new String[] {
            "<< /Type /Catalog /Pages 2 0 R /AcroForm << /Fields [4 0 R] /DA (/Helv 10 Tf 0 g)"
                    + " /DR << /Font << /Helv 7 0 R >> >> >> >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Annots [5 0 R 6 0 R] >>",
            "<< /FT /Ch /Ff 131072 /T (combo) /Opt [(Red) (Green)] /V (Red) /I [0] /Kids [5 0 R 6 0 R] >>",
            "<< /Type /Annot /Subtype /Widget /Rect [72 560 192 580] /P 3 0 R /Parent 4 0 R" + widgetEntries + " >>",
            "<< /Type /Annot /Subtype /Widget /Rect [72 520 192 540] /P 3 0 R /Parent 4 0 R" + widgetEntries + " >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"});
    }

    /** A combo box that is its own widget, its appearance showing "Red" as a form tool draws it. */
    private static PdfDocument oneWidgetFile() {
        // The stored appearance already shows Red, so a stream showing Green can only come from
        // redrawing it after setValue.
        String shown = "/Tx BMC q BT /Helv 10 Tf 0 g 2 6 Td (Red) Tj ET Q EMC";
        // The Rect is 120 wide and 20 high, the same size as the form's BBox; Length is
        // shown.length(), which equals the byte count because the text is ASCII written as
        // ISO-8859-1.
        return file(new String[] {
            "<< /Type /Catalog /Pages 2 0 R /AcroForm << /Fields [4 0 R] /DA (/Helv 10 Tf 0 g)"
                    + " /DR << /Font << /Helv 5 0 R >> >> >> >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Annots [4 0 R] >>",
            "<< /FT /Ch /Ff 131072 /T (combo) /Opt [(Red) (Green)] /V (Red) /I [0] /Type /Annot"
                    + " /Subtype /Widget /Rect [72 560 192 580] /P 3 0 R /AP << /N 6 0 R >> >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
            "<< /Type /XObject /Subtype /Form /BBox [0 0 120 20] /Resources << /Font << /Helv 5 0 R >> >>"
                    + " /Length " + shown.length() + " >>\nstream\n" + shown + "\nendstream"});
    }

    private static PdfDocument file(String[] objects) {
        StringBuilder text = new StringBuilder("%PDF-1.7\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            // Each offset is read before its object is written, so it points at the header line;
            // table entry i is for object i + 1.
            offsets[i] = text.length();
            text.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = text.length();
        // The subsection starts at 0 and also counts the free entry for object 0, hence
        // objects.length + 1, which is the trailer's Size as well.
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
        // Green is the second of the two options, so its index, counting from 1, is 2.
        assertEquals(2, combo.getSelected());
        // The widgets are kids, so an appearance belongs on each of them, not on the field.
        assertFalse(combo.getDictionary().containsKey("AP"), "the field got an appearance of its own");
    }

    /** The number of the file's streams that show "(Green) Tj". */
    private static int streamsShowingGreen(PdfDocument document) {
        java.io.ByteArrayOutputStream saved = new java.io.ByteArrayOutputStream();
        document.save(saved);
        String text = new String(saved.toByteArray(), StandardCharsets.ISO_8859_1);
        // Counts streams, not matches, so a stream that shows Green twice adds 1.
        int shown = 0;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?<!end)stream\\r?\\n").matcher(text);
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
                // A stream that fails to inflate is searched as stored.
                out.reset();
                out.write(data, 0, data.length);
            } finally {
                inflater.end();
            }
            if (new String(out.toByteArray(), StandardCharsets.ISO_8859_1).contains("(Green) Tj")) {
                shown++;
            }
        }
        return shown;
    }

    @Test
    void eachWidgetShowsTheNewChoice() {
        PdfDocument document = file();
        ((ChoiceField) document.getAnnotations().getFieldByName("combo")).setValue("Green");
        // One stream for each of the two widgets.
        assertEquals(2, streamsShowingGreen(document));
    }

    @Test
    void aComboBoxThatIsItsOwnWidgetShowsTheNewChoice() {
        PdfDocument document = oneWidgetFile();
        ((ChoiceField) document.getAnnotations().getFieldByName("combo")).setValue("Green");
        // One appearance for the single merged field and widget.
        assertEquals(1, streamsShowingGreen(document));
    }

    @Test
    void theChoiceKeepsClearOfEachWidgetsBorder() {
        // Each widget has a border 3 wide (BS, Table 168): left-aligned text starts at twice the
        // border and 1 more, 7, as in a combo box that is its own widget.
        PdfDocument document = file(" /BS << /W 3 >>");
        ((ChoiceField) document.getAnnotations().getFieldByName("combo")).setValue("Green");
        java.io.ByteArrayOutputStream saved = new java.io.ByteArrayOutputStream();
        document.save(saved);
        String text = new String(saved.toByteArray(), StandardCharsets.ISO_8859_1);
        java.util.List<String> starts = new java.util.ArrayList<String>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?<!end)stream\\r?\\n").matcher(text);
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
            // Captures the x operand of the Td directly before "(Green) Tj".
            java.util.regex.Matcher moved = java.util.regex.Pattern.compile("([-\\d.]+) [-\\d.]+ Td\\s+\\(Green\\) Tj")
                    .matcher(new String(out.toByteArray(), StandardCharsets.ISO_8859_1));
            while (moved.find()) {
                starts.add(moved.group(1));
            }
        }
        // The x operands are compared as text, so each must print as 7 and not as 7.0; one match
        // is expected per widget.
        assertEquals(java.util.List.of("7", "7"), starts);
    }
}
