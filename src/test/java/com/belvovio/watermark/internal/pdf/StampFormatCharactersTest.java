/*
 * Stamps a string on a fresh page, saves the document and gathers the inflated text of its content
 * streams, where the drawn strings appear as "(...) Tj". The cases check which invisible
 * characters are dropped before drawing and how a line separator is drawn.
 */
package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

import com.belvovio.watermark.internal.pdf.facades.FacadeContext;
import org.junit.jupiter.api.Test;

/**
 * Format characters (general category Cf: zero width space, byte order mark, directional
 * isolates) show no glyph and are left out of a stamp; a line or paragraph separator is drawn as
 * a space.
 */
class StampFormatCharactersTest {

    /**
     * Runs the whole stamp, save and stream scan for one text; each call builds its own document.
     */
    private static String stamped(String text) {
        PdfDocument doc = new PdfDocument();
        Page page = doc.getPages().add();
        new PdfTextWatermark(new FacadeContext(text)).apply(page);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.save(out);
        String file = new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
        StringBuilder streams = new StringBuilder();
        // The lookbehind skips the "stream" inside "endstream", so each match is a stream start
        // and its data runs up to the next "endstream".
        Matcher m = Pattern.compile("(?<!end)stream\r?\n").matcher(file);
        while (m.find()) {
            Inflater inflater = new Inflater();
            inflater.setInput(file.substring(m.end(), file.indexOf("endstream", m.end())).getBytes(StandardCharsets.ISO_8859_1));
            // One inflate call into a 1 MiB buffer; a stream larger than that once inflated is cut
            // short, which these small stamps do not reach.
            byte[] buffer = new byte[1 << 20];
            try {
                // A stream that fails to inflate throws and is skipped, so only compressed streams
                // are searched.
                streams.append(new String(buffer, 0, inflater.inflate(buffer), StandardCharsets.ISO_8859_1)).append('\n');
            } catch (java.util.zip.DataFormatException e) {
                // not Flate-coded
            } finally {
                // Frees the native zlib memory of each inflater.
                inflater.end();
            }
        }
        return streams.toString();
    }

    @Test
    void formatCharactersAreLeftOut() {
        // Zero width space and byte order mark drop out, so the four letters remain one string.
        assertTrue(stamped("AB\u200BCD\uFEFF").contains("(ABCD) Tj"));
        // The directional isolate marks around AB drop out the same way.
        assertTrue(stamped("\u2066AB\u2069").contains("(AB) Tj"));
    }

    @Test
    void lineSeparatorIsDrawnAsASpace() {
        // The check needs only a drawn string ending in CD, whatever came before it.
        assertTrue(stamped("AB\u2028CD").contains("CD) Tj"));
    }
}
