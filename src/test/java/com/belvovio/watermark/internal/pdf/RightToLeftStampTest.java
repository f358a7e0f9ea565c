/*
 * Stamps mixed Hebrew and Latin text on a page, saves it, inflates every stream, rebuilds the
 * code-to-character map of the font's ToUnicode CMap, and decodes each shown string with it,
 * checking that the Hebrew word is stored in display order.
 */
package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

import com.belvovio.watermark.internal.pdf.facades.FacadeContext;
import org.junit.jupiter.api.Test;

/**
 * Text of a right-to-left script is shown in display order (Unicode bidirectional algorithm,
 * UAX #9): a PDF shows glyphs in the order of the string (ISO 32000-1, 9.4.3), left to right.
 */
class RightToLeftStampTest {

    private static List<String> streams(byte[] file) {
        String text = new String(file, StandardCharsets.ISO_8859_1);
        List<String> all = new ArrayList<String>();
        // The lookbehind keeps the "stream" inside "endstream" from being taken as a stream start.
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
                // A stream that does not inflate is added as an empty string, so the list still
                // holds one entry for each stream.
                out.reset();
            } finally {
                inflater.end();
            }
            all.add(new String(out.toByteArray(), StandardCharsets.ISO_8859_1));
        }
        return all;
    }

    /** The bytes of each string shown by Tj, literal (7.3.4.2) or hexadecimal (7.3.4.3). */
    private static List<String> shownStrings(String content) {
        List<String> shown = new ArrayList<String>();
        // Hex strings may contain whitespace, which is stripped; each pair of digits becomes one
        // byte, and a lone last digit is dropped by the loop bound.
        Matcher hex = Pattern.compile("<([0-9A-Fa-f\\s]*)>\\s*Tj").matcher(content);
        while (hex.find()) {
            String digits = hex.group(1).replaceAll("\\s", "");
            StringBuilder bytes = new StringBuilder();
            for (int i = 0; i + 1 < digits.length(); i += 2) {
                bytes.append((char) Integer.parseInt(digits.substring(i, i + 2), 16));
            }
            shown.add(bytes.toString());
        }
        // Hex strings are collected first and literal ones after, so the list does not keep the
        // order of the content.
        for (int end = content.indexOf(") Tj"); end >= 0; end = content.indexOf(") Tj", end + 1)) {
            // A literal string is taken from the last "\n(" before its ") Tj", so it is found only
            // when its opening parenthesis starts a line.
            int start = content.lastIndexOf("\n(", end) + 2;
            StringBuilder bytes = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = content.charAt(i);
                if (c == '\\') {
                    // Moves i past the backslash; for an octal escape i then points at its first
                    // digit.
                    char e = content.charAt(++i);
                    if (e >= '0' && e <= '7') {
                        int v = 0;
                        // Reads up to three octal digits, so "\101" gives 65.
                        for (int k = 0; k < 3 && i < end && content.charAt(i) >= '0' && content.charAt(i) <= '7'; k++, i++) {
                            v = v * 8 + content.charAt(i) - '0';
                        }
                        // Steps back one, because the outer loop's increment would skip the
                        // character after the digits.
                        i--;
                        c = (char) v;
                    } else {
                        // n, r, t, b and f map to their control characters; any other escaped
                        // character, such as a parenthesis or a backslash, stands for itself.
                        c = e == 'n' ? '\n' : e == 'r' ? '\r' : e == 't' ? '\t' : e == 'b' ? '\b' : e == 'f' ? '\f' : e;
                    }
                }
                bytes.append(c);
            }
            shown.add(bytes.toString());
        }
        return shown;
    }

    @Test
    void hebrewStampIsShownInDisplayOrder() {
        PdfDocument doc = new PdfDocument();
        Page page = doc.getPages().add();
        // The string is in logical order: four Hebrew letters, a space, then "abc".
        new PdfTextWatermark(new FacadeContext("\u05E9\u05DC\u05D5\u05DD abc")).apply(page);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.save(out);

        // The two-byte codes of the Type 0 font and the characters its ToUnicode CMap gives them.
        List<String> streams = streams(out.toByteArray());
        Map<Integer, Integer> unicode = new HashMap<Integer, Integer>();
        for (String stream : streams) {
            // Each bfchar pair of a four-digit code and a four-digit Unicode value; the lookahead
            // takes a pair only when another entry or endbfchar follows.
            Matcher pair = Pattern.compile("<([0-9A-Fa-f]{4})>\\s*<([0-9A-Fa-f]{4})>\\s*(?=<|endbfchar)").matcher(stream);
            // Only streams holding a bfchar section are scanned, so other streams add no codes.
            while (stream.contains("beginbfchar") && pair.find()) {
                unicode.put(Integer.parseInt(pair.group(1), 16), Integer.parseInt(pair.group(2), 16));
            }
        }
        List<String> shown = new ArrayList<String>();
        for (String stream : streams) {
            for (String bytes : shownStrings(stream)) {
                StringBuilder text = new StringBuilder();
                for (int i = 0; i + 1 < bytes.length(); i += 2) {
                    // The two bytes form one big-endian code: high byte shifted by 8, ORed with
                    // the low byte.
                    Integer c = unicode.get(bytes.charAt(i) << 8 | bytes.charAt(i + 1));
                    // A code the CMap does not give becomes '?', which shows up in the failure
                    // message.
                    text.append(c == null ? '?' : (char) c.intValue());
                }
                // Each shown string is decoded on its own, so the expected text must be shown by
                // one Tj.
                shown.add(text.toString());
            }
        }
        // The paragraph is right to left (its first strong character is Hebrew): "abc" stands at
        // its left, the Hebrew word's last letter first.
        assertTrue(shown.contains("abc \u05DD\u05D5\u05DC\u05E9"), shown.toString());
    }
}
