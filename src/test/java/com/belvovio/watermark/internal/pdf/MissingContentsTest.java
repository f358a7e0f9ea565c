/*
 * Checks that a page can still be stamped when its Contents or Resources is a reference to an
 * object number the file lacks. The same holds when its Contents array holds such a reference and
 * a null. stamped() builds a five-object file with no object 9, applies a PdfTextWatermark with
 * text STAMP, saves, and returns the text of the saved streams that inflate. Each test looks for
 * the stamp's show operator, and one test also looks for the page's own text.
 */
package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

import com.belvovio.watermark.internal.pdf.facades.FacadeContext;
import org.junit.jupiter.api.Test;

/**
 * A reference to an object the file does not hold is a reference to null (ISO 32000-1, 7.3.10):
 * a page whose Contents or Resources is one, or whose Contents holds one or a null, is stamped as
 * a page of that content.
 */
class MissingContentsTest {

    private static String stamped(String contents) {
        // The default resources map F1 to the Helvetica object 5, which the original content uses.
        return stamped(contents, "<< /Font << /F1 5 0 R >> >>");
    }

    private static String stamped(String contents, String resources) {
        String content = "BT /F1 24 Tf 20 100 Td (Kept) Tj ET";
        // Contents and Resources are spliced into the page dictionary (object 3) as raw PDF
        // syntax. Object 4 is the original content stream and object 5 is the font.
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 400 200] /Contents " + contents
                    + " /Resources " + resources + " >>",
            "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder file = new StringBuilder("%PDF-1.7\n");
        // Six entries cover the free entry 0 and objects 1 to 5. Object 9 has no entry, so every
        // reference to it stands for null.
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            // The offset is recorded before the object is appended, so each entry points at that
            // object's header.
            xref.append(String.format("%010d 00000 n \n", file.length()));
            file.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = file.length();
        file.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");

        PdfDocument doc = new PdfDocument(new ByteArrayInputStream(file.toString().getBytes(StandardCharsets.ISO_8859_1)));
        new PdfTextWatermark(new FacadeContext("STAMP")).apply(doc.getPages().get(1));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.save(out);

        String text = new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
        StringBuilder streams = new StringBuilder();
        Matcher m = Pattern.compile("(?<!end)stream\r?\n").matcher(text);
        while (m.find()) {
            Inflater inflater = new Inflater();
            inflater.setInput(text.substring(m.end(), text.indexOf("endstream", m.end())).getBytes(StandardCharsets.ISO_8859_1));
            // A single inflate call fills at most 65536 bytes, so output past that point in a
            // stream is not read.
            byte[] buffer = new byte[65536];
            try {
                // A stream whose data raises DataFormatException adds nothing. So the result holds
                // only text that inflates, and "(Kept) Tj" is found only if the saved content was
                // written in Flate form.
                streams.append(new String(buffer, 0, inflater.inflate(buffer), StandardCharsets.ISO_8859_1)).append('\n');
            } catch (java.util.zip.DataFormatException e) {
                // not Flate-coded
            } finally {
                inflater.end();
            }
        }
        return streams.toString();
    }

    @Test
    void pageWhoseContentsIsAMissingObjectIsStamped() {
        // Contents is the absent object 9, so the page has no content of its own and only the
        // stamp is looked for.
        assertTrue(stamped("9 0 R").contains("(STAMP) Tj"));
    }

    @Test
    void pageWhoseContentsHoldsAMissingObjectAndANullIsStamped() {
        // The array mixes real content object 4, the absent object 9 and a null. The original text
        // must survive alongside the stamp.
        String streams = stamped("[4 0 R 9 0 R null]");
        assertTrue(streams.contains("(STAMP) Tj"));
        assertTrue(streams.contains("(Kept) Tj"));
    }

    @Test
    void pageWhoseResourcesIsAMissingObjectIsStamped() {
        // Resources is the absent object 9, so the page has no font for F1, yet the stamp must
        // still be drawn.
        assertTrue(stamped("4 0 R", "9 0 R").contains("(STAMP) Tj"));
    }
}
