/*
 * Saves a document whose text field has the password flag and a value set, then inflates every
 * stream and checks that the shown text is asterisks and never the value itself.
 */
package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;
import org.junit.jupiter.api.Test;

/**
 * A password field (Ff bit 14, ISO 32000-1, Table 228) shows its text in an unreadable form, one
 * asterisk a character, never in clear.
 */
class PasswordFieldTest {

    /** The text of every stream of the file, inflated where it is compressed. */
    private static String streams(byte[] file) {
        String text = new String(file, StandardCharsets.ISO_8859_1);
        StringBuilder all = new StringBuilder();
        // The lookbehind keeps the "stream" inside "endstream" from being taken as the start of
        // another stream.
        Matcher m = Pattern.compile("(?<!end)stream\r?\n").matcher(text);
        while (m.find()) {
            byte[] data = text.substring(m.end(), text.indexOf("endstream", m.end())).getBytes(StandardCharsets.ISO_8859_1);
            Inflater inflater = new Inflater();
            inflater.setInput(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            try {
                int n;
                // Inflating stops once a call yields no bytes, when the data is used up.
                while ((n = inflater.inflate(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (java.util.zip.DataFormatException e) {
                // Data that is not deflated makes inflate fail; the partial output is dropped and
                // the raw bytes kept, so uncompressed streams are searched as they are.
                out.reset();
                out.write(data, 0, data.length);
            } finally {
                inflater.end();
            }
            // The newline keeps the end of one stream and the start of the next from joining into
            // a false match.
            all.append(new String(out.toByteArray(), StandardCharsets.ISO_8859_1)).append('\n');
        }
        return all.toString();
    }

    @Test
    void theTextIsShownAsAsterisks() {
        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        TextFieldAppearance field = new TextFieldAppearance(page, new Rectangle2(100, 600, 250, 620));
        field.setPartialName("pin");
        document.getAnnotations().addField(field, 1);
        // 1 << 13 is 8192, bit 14 counted from 1 as the flag bits are numbered.
        field.getDictionary().put("Ff", new PdfNameValue(1 << 13));
        field.setValue("secret");
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        document.save(saved);

        String content = streams(saved.toByteArray());
        assertFalse(content.contains("(secret) Tj"), "the password is shown in clear");
        // "secret" has six characters, hence six asterisks.
        assertTrue(content.contains("(******) Tj"));
    }
}
