/*
 * Builds text fields on a page, sets flags and values, saves and inspects the inflated stream
 * text. A multiline field must draw each line as its own string, the second moved down by a
 * negative Td offset. Setting multiline before the field is added to the annotations must still
 * give an appearance. A comb field must draw each character separately.
 */
package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;
import org.junit.jupiter.api.Test;

/**
 * A text field's appearance follows its field flags (Ff, ISO 32000-1, Table 228): a multiline
 * field shows its value's lines one below the other, the first at the top; a comb field (with
 * MaxLen) shows each character in a cell of its own.
 */
class TextFieldFlagsTest {

    /** The text of every stream of the file, inflated where it is compressed. */
    private static String streams(byte[] file) {
        // ISO-8859-1 maps each byte to one char, so binary stream data survives the round trip to
        // a String and back.
        String text = new String(file, StandardCharsets.ISO_8859_1);
        StringBuilder all = new StringBuilder();
        // The lookbehind skips "endstream"; data runs from the end of the match to the next
        // "endstream".
        Matcher m = Pattern.compile("(?<!end)stream\r?\n").matcher(text);
        while (m.find()) {
            byte[] data = text.substring(m.end(), text.indexOf("endstream", m.end())).getBytes(StandardCharsets.ISO_8859_1);
            Inflater inflater = new Inflater();
            inflater.setInput(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            try {
                int n;
                // Inflates in 4096-byte steps until inflate returns 0, so streams of any size are
                // read whole.
                while ((n = inflater.inflate(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (java.util.zip.DataFormatException e) {
                // A stream that fails to inflate is kept as its raw bytes, so uncompressed streams
                // are searched too.
                out.reset();
                out.write(data, 0, data.length);
            } finally {
                // Frees the native zlib memory whether inflating worked or not.
                inflater.end();
            }
            all.append(new String(out.toByteArray(), StandardCharsets.ISO_8859_1)).append('\n');
        }
        return all.toString();
    }

    /**
     * Saves the document to memory and returns the text of all its streams.
     */
    private static String saved(PdfDocument document) {
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        document.save(saved);
        return streams(saved.toByteArray());
    }

    @Test
    void eachLineIsShownBelowTheOneBefore() {
        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        TextFieldAppearance field = new TextFieldAppearance(page, new Rectangle2(100, 600, 250, 660));
        field.setPartialName("memo");
        document.getAnnotations().addField(field, 1);
        // Multiline is set after the field is added, the reverse of the next test.
        field.setMultiline(true);
        field.setValue("line one\nline two");

        String content = saved(document);
        // Captures the vertical Td offset between the two shown lines, lazily allowing up to three
        // other lines between them. A negative offset moves the text down.
        Matcher second = Pattern.compile("\\(line one\\) Tj\\s+(?:[^\\n]*\\n){0,3}?\\s*[-\\d.]+ (-?[\\d.]+) Td\\s+\\(line two\\) Tj").matcher(content);
        // A literal backslash-n inside one string means the value was drawn as a single line; the
        // message tells that apart from no match.
        assertTrue(second.find(), content.contains("line one\\nline two") ? "shown as one line" : "lines not found");
        // Below -1 requires a real step down, not a rounding-sized offset.
        assertTrue(Double.parseDouble(second.group(1)) < -1, "the second line is not below the first");
    }

    @Test
    void aFieldIsSetUpBeforeTheDocumentHasAForm() {
        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        TextFieldAppearance field = new TextFieldAppearance(page, new Rectangle2(100, 600, 250, 660));
        field.setPartialName("memo");
        // Multiline is set before addField here, so the flag is set while the document has no form
        // yet.
        field.setMultiline(true);
        document.getAnnotations().addField(field, 1);
        field.setValue("text");

        // The value appears as one string, so the appearance was built.
        assertTrue(saved(document).contains("(text) Tj"));
    }

    @Test
    void aCombFieldShowsEachCharacterInItsCell() {
        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        TextFieldAppearance field = new TextFieldAppearance(page, new Rectangle2(100, 600, 200, 620));
        field.setPartialName("comb");
        document.getAnnotations().addField(field, 1);
        // Ff with only bit 1<<24 set; the number is stored through PdfNameValue, as are the
        // numbers elsewhere in these tests.
        field.getDictionary().put("Ff", new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue(1 << 24));
        // MaxLen 5 is more than the three characters of the value, so some cells stay empty.
        field.getDictionary().put("MaxLen", new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue(5));
        field.setValue("abc");

        String content = saved(document);
        // Finding "(abc) Tj" instead means the characters were not split, and the message says so.
        assertTrue(content.contains("(a) Tj") && content.contains("(b) Tj") && content.contains("(c) Tj"),
                content.contains("(abc) Tj") ? "shown as one string" : "characters not found");
    }
}
