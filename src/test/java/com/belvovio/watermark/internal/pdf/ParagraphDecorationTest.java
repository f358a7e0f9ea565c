/*
 * Saves a document holding one underlined paragraph, inflates its streams, and finds the stroke
 * drawn right after the paragraph's text to check that it spans the text.
 */
package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.c.a.pd.Paragraph;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;
import org.junit.jupiter.api.Test;

class ParagraphDecorationTest {

    /** An underlined paragraph's text is drawn with a line under it, from its start to its end. */
    @Test
    void anUnderlineIsDrawn() throws Exception {
        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        Paragraph paragraph = new Paragraph();
        paragraph.setText("Underlined");
        paragraph.getFormat().setUnderline(true);
        page.getElements().add(paragraph);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        document.save(out);

        // After the text's Tj, with no other string between, the first "x y m" then "x y l" then S
        // is the underline; groups 1 and 3 are its start and end x.
        Matcher line = Pattern.compile("\\(Underlined\\) Tj[^(]*?([-0-9.]+) ([-0-9.]+) m\\s+([-0-9.]+) ([-0-9.]+) l\\s+S")
                .matcher(contents(out.toByteArray()));
        assertTrue(line.find());
        // A ten-letter word is expected to be wider than 40 units, so a stub of a line fails.
        assertTrue(Double.parseDouble(line.group(3)) - Double.parseDouble(line.group(1)) > 40);
    }

    /** The file's streams that inflate, as Latin-1 text. */
    private static String contents(byte[] pdf) throws Exception {
        StringBuilder text = new StringBuilder();
        Matcher streams = Pattern.compile("stream\r?\n(.*?)endstream", Pattern.DOTALL)
                .matcher(new String(pdf, StandardCharsets.ISO_8859_1));
        while (streams.find()) {
            Inflater inflater = new Inflater();
            inflater.setInput(streams.group(1).getBytes(StandardCharsets.ISO_8859_1));
            // A single inflate call into 64 KiB keeps at most the first 65,536 bytes of each
            // stream.
            byte[] buffer = new byte[1 << 16];
            int n = inflater.inflate(buffer);
            text.append(new String(buffer, 0, n, StandardCharsets.ISO_8859_1));
            inflater.end();
        }
        return text.toString();
    }
}
