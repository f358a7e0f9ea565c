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

/** An inline image of a page (ISO 32000-1, 8.9.7) keeps its data when a stamp is put on the page. */
class InlineImageContentTest {

    private static String contents(byte[] file) {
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
            } finally {
                inflater.end();
            }
            all.append(new String(out.toByteArray(), StandardCharsets.ISO_8859_1)).append('\n');
        }
        return all.toString();
    }

    @Test
    void dataOfAnInlineImageIsWrittenBack() {
        // Two red and two blue RGB pixels.
        String pixels = "\u00ff\u0000\u0000\u00ff\u0000\u0000\u0000\u0000\u00ff\u0000\u0000\u00ff";
        String content = "q 100 0 0 50 10 10 cm BI /W 4 /H 1 /CS /RGB /BPC 8 ID " + pixels + "\nEI Q";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 100] /Contents 4 0 R >>",
            "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream"};
        StringBuilder file = new StringBuilder("%PDF-1.7\n");
        StringBuilder xref = new StringBuilder("xref\n0 5\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", file.length()));
            file.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = file.length();
        file.append(xref).append("trailer\n<< /Size 5 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");

        PdfDocument doc = new PdfDocument(new ByteArrayInputStream(file.toString().getBytes(StandardCharsets.ISO_8859_1)));
        new PdfTextWatermark(new FacadeContext("STAMP")).apply(doc.getPages().get(1));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.save(out);

        String saved = contents(out.toByteArray());
        assertTrue(Pattern.compile("ID\\s" + Pattern.quote(pixels) + "\\s+EI").matcher(saved).find());
    }
}
