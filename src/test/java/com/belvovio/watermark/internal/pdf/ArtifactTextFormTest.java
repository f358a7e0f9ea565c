/*
 * Saves a new document holding a text artifact and checks, in the saved bytes, where the text's
 * baseline falls inside the form that shows it. streams() pulls each stream out of the file text
 * and inflates it where it can; the test then splits on the markers streams() leaves and keeps the
 * stream that shows "(DRAFT) Tj".
 */
package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

import com.belvovio.watermark.internal.pdf.facades.FacadeContext;
import org.junit.jupiter.api.Test;

class ArtifactTextFormTest {

    /** The content streams of the file, inflated where they are Flate-encoded. */
    private static String streams(byte[] file) throws Exception {
        String text = new String(file, StandardCharsets.ISO_8859_1);
        StringBuilder all = new StringBuilder();
        // The lookbehind stops the "stream" inside "endstream" from starting a match.
        Matcher m = Pattern.compile("(?<!end)stream\r?\n").matcher(text);
        while (m.find()) {
            int end = text.indexOf("endstream", m.end());
            byte[] data = text.substring(m.end(), end).getBytes(StandardCharsets.ISO_8859_1);
            Inflater inflater = new Inflater();
            inflater.setInput(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            try {
                while (!inflater.finished() && !inflater.needsInput()) {
                    int n = inflater.inflate(buffer);
                    // If inflate gives no output while it waits for a preset dictionary, it can
                    // make no progress, so the loop stops.
                    if (n == 0 && inflater.needsDictionary()) break;
                    out.write(buffer, 0, n);
                }
                all.append(out.toString("ISO-8859-1"));
            } catch (java.util.zip.DataFormatException e) {
                // Data that will not inflate is kept as stored.
                all.append(new String(data, StandardCharsets.ISO_8859_1));
            } finally {
                inflater.end();
            }
            // This marker follows every stream, inflated or not, and is what the test splits on.
            all.append("\nendstream\n");
        }
        return all.toString();
    }

    @Test
    void textOfAWatermarkArtifactIsShownInsideItsForm() throws Exception {
        PdfDocument doc = new PdfDocument();
        Page page = doc.getPages().add();
        Artifact artifact = new Artifact(0, 2);
        artifact.setText(new FacadeContext("DRAFT"));
        page.getChildren().addArtifact(artifact);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.save(out);

        // The form showing the text: its Td moves give the baseline of the line (ISO 32000-1,
        // 9.4.2), which lies in its box, above the bottom by less than the line's height.
        String form = null;
        for (String stream : streams(out.toByteArray()).split("\nendstream\n")) {
            if (stream.contains("(DRAFT) Tj")) {
                // If several streams show the text, the last one found wins; only the operators
                // before its Tj are searched.
                form = stream.substring(0, stream.indexOf("(DRAFT) Tj"));
            }
        }
        assertNotNull(form);
        double baseline = 0;
        Matcher td = Pattern.compile("(-?[0-9.]+) (-?[0-9.]+) Td").matcher(form);
        while (td.find()) {
            // Td moves are relative, so adding the y operands of every Td before the Tj gives the
            // baseline's height; both 0 and 12 fall outside the accepted range.
            baseline += Double.parseDouble(td.group(2));
        }
        assertTrue(baseline > 0 && baseline < 12, "baseline " + baseline);
    }
}
