/*
 * Codes one fixed content stream with each standard filter and builds a one-page file around it.
 * It then stamps the page with PdfTextWatermark, saves, and counts the "(Filtered) Tj" operators
 * left in the saved streams. hex, ascii85, runLength and deflate each write their filter's format,
 * and the LZW form is a fixed hex string turned into bytes in the test. shown() inflates the saved
 * streams, and a stream that fails to inflate counts for nothing.
 */
package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import com.belvovio.watermark.internal.pdf.facades.FacadeContext;
import org.junit.jupiter.api.Test;

/**
 * A page whose content stream is coded with any of the standard filters (ISO 32000-1, 7.4)
 * keeps its content when a stamp is put on it.
 */
class ContentStreamFiltersTest {
    /**
     * There are two Tj operators, so a page that keeps its content shows the text twice; the
     * string is 78 characters long.
     */
    private static final String CONTENT = "BT /F1 24 Tf 20 100 Td (Filtered) Tj ET BT /F1 24 Tf 20 50 Td (Filtered) Tj ET";

    /** The content above in LZWDecode (7.4.4.2, EarlyChange 1), made by an encoder of its own. */
    private static final String LZW = "80108a820179186220190d04054334206020188c21e54320805046349b0e86539194c829859a8404"
            + "581c0a09068442a190e100d627158bc66371d8fc8646548080";

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * Two uppercase hex digits per byte, then > as the end-of-data mark: 156 digits for the
     * 78-byte content.
     */
    private static String hex(byte[] data) {
        StringBuilder s = new StringBuilder();
        for (byte b : data) {
            s.append(String.format("%02X", b & 0xFF));
        }
        return s.append('>').toString();
    }

    private static String ascii85(byte[] data) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < data.length; i += 4) {
            int n = Math.min(4, data.length - i);
            long v = 0;
            for (int k = 0; k < 4; k++) {
                // Packs up to four bytes big-endian into v and pads a short last group with zero
                // bytes.
                v = v << 8 | (k < n ? data[i + k] & 0xFF : 0);
            }
            char[] c = new char[5];
            for (int k = 4; k >= 0; k--) {
                c[k] = (char) ('!' + v % 85);
                v /= 85;
            }
            // A full group writes five digits and a last group of n bytes writes n + 1, so 78
            // bytes give 19 groups of five and one of three: 98 digits before ~>.
            s.append(c, 0, n + 1);
        }
        return s.append("~>").toString();
    }

    private static String runLength(byte[] data) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < data.length; i += 100) {
            int n = Math.min(100, data.length - i);
            // Each run is a length byte n - 1, from 0 to 99, followed by n bytes copied as they
            // are; the 78-byte content fits in one run with length byte 77, and 128 ends the data.
            s.append((char) (n - 1)).append(new String(data, i, n, StandardCharsets.ISO_8859_1));
        }
        return s.append((char) 128).toString();
    }

    private static byte[] deflate(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        byte[] buffer = new byte[4096];
        // copyOf trims the buffer to the byte count that deflate returns.
        return java.util.Arrays.copyOf(buffer, deflater.deflate(buffer));
    }

    private static byte[] file(String filter, String data) {
        // Length is data.length(): data came from bytes through ISO-8859-1, which maps each byte
        // to one char and back, so the two counts agree.
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 400 200] /Contents 4 0 R"
                    + " /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + data.length() + " /Filter " + filter + " >>\nstream\n" + data + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Times-Roman >>"};
        StringBuilder file = new StringBuilder("%PDF-1.7\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            // The offset is read before the object is appended, so each entry points at its
            // object's header.
            xref.append(String.format("%010d 00000 n \n", file.length()));
            file.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = file.length();
        file.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return bytes(file.toString());
    }

    /** How many times the saved file's streams, inflated where they are Flate-coded, show the text. */
    private static int shown(byte[] file) {
        String text = new String(file, StandardCharsets.ISO_8859_1);
        int count = 0;
        Matcher m = Pattern.compile("(?<!end)stream\r?\n").matcher(text);
        while (m.find()) {
            byte[] data = bytes(text.substring(m.end(), text.indexOf("endstream", m.end())));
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
                // A stream that fails to inflate is left out of the count, and any output already
                // written is cleared.
                out.reset();
            } finally {
                inflater.end();
            }
            String stream = new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
            for (int i = stream.indexOf("(Filtered) Tj"); i >= 0; i = stream.indexOf("(Filtered) Tj", i + 1)) {
                count++;
            }
        }
        return count;
    }

    @Test
    void contentOfEachFilterIsKeptUnderAStamp() {
        byte[] content = bytes(CONTENT);
        byte[] lzw = new byte[LZW.length() / 2];
        for (int i = 0; i < lzw.length; i++) {
            lzw[i] = (byte) Integer.parseInt(LZW.substring(2 * i, 2 * i + 2), 16);
        }
        // In the array case the filters are undone in order on reading: ASCII85 first, then Flate.
        String[][] cases = {
            {"/FlateDecode", new String(deflate(content), StandardCharsets.ISO_8859_1)},
            {"/ASCIIHexDecode", hex(content)},
            {"/ASCII85Decode", ascii85(content)},
            {"[/ASCII85Decode /FlateDecode]", ascii85(deflate(content))},
            {"/RunLengthDecode", runLength(content)},
            {"/LZWDecode", new String(lzw, StandardCharsets.ISO_8859_1)}};
        for (String[] c : cases) {
            // Each filter gets a fresh document, so one case's stamp does not carry into the next.
            PdfDocument doc = new PdfDocument(new ByteArrayInputStream(file(c[0], c[1])));
            new PdfTextWatermark(new FacadeContext("STAMP")).apply(doc.getPages().get(1));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            assertEquals(2, shown(out.toByteArray()), c[0]);
        }
    }
}
