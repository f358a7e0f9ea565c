/*
 * Builds a list box from scratch with five options and sets its TI entry to 2. It then sets a
 * selection, saves, and reads back the strings drawn in the saved streams. The first three strings
 * shown after the first "/Tx BMC" marker must be Three, Four and Five. That means the drawing
 * starts at zero-based index 2, not at the first option.
 */
package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;
import org.junit.jupiter.api.Test;

/**
 * A list box shows its options from its top index (TI, ISO 32000-1, Table 231): the option at
 * TI is the first line of the box.
 */
class ListBoxTopIndexTest {

    /** The text of every stream of the file, inflated where it is compressed. */
    private static String streams(byte[] file) {
        // ISO-8859-1 maps each byte to one char, so string offsets equal byte offsets and the
        // stream data round-trips unchanged.
        String text = new String(file, StandardCharsets.ISO_8859_1);
        StringBuilder all = new StringBuilder();
        // The look-behind stops the "stream" inside "endstream" from being taken as the start of
        // another stream.
        Matcher m = Pattern.compile("(?<!end)stream\r?\n").matcher(text);
        while (m.find()) {
            // The data runs up to the next "endstream", so any end-of-line before that keyword
            // stays in the data.
            byte[] data = text.substring(m.end(), text.indexOf("endstream", m.end())).getBytes(StandardCharsets.ISO_8859_1);
            Inflater inflater = new Inflater();
            inflater.setInput(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            try {
                int n;
                // The loop ends when inflate returns 0, whether the stream is finished or the
                // input is used up.
                while ((n = inflater.inflate(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (java.util.zip.DataFormatException e) {
                // Data that is not zlib-coded is kept raw, and any partial output is dropped
                // first, so streams written without compression are still searched.
                out.reset();
                out.write(data, 0, data.length);
            } finally {
                inflater.end();
            }
            all.append(new String(out.toByteArray(), StandardCharsets.ISO_8859_1)).append('\n');
        }
        return all.toString();
    }

    @Test
    void theOptionAtTheTopIndexIsTheFirstLine() {
        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        ChoiceField2 list = new ChoiceField2(page, new Rectangle2(100, 600, 220, 640));
        list.setPartialName("list");
        document.getAnnotations().addField(list, 1);
        for (String option : new String[] {"One", "Two", "Three", "Four", "Five"}) {
            list.addOption(option);
        }
        // TI is written straight into the field dictionary as the number 2. With zero-based
        // indices, option Three should be the first line.
        list.getDictionary().put("TI", new PdfNameValue(2));
        list.setSelected(4);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        document.save(saved);

        String content = streams(saved.toByteArray());
        // Matching starts at the first "/Tx BMC" marker, so "(...) Tj" strings in streams earlier
        // in the file are not counted.
        int start = content.indexOf("/Tx BMC");
        assertTrue(start >= 0, "no list box appearance");
        Matcher shown = Pattern.compile("\\((\\w+)\\) Tj").matcher(content);
        shown.region(start, content.length());
        List<String> lines = new ArrayList<String>();
        // At most three strings are collected. With TI 2 and five options, indices 2, 3 and 4 fill
        // them.
        while (shown.find() && lines.size() < 3) {
            lines.add(shown.group(1));
        }
        assertEquals(List.of("Three", "Four", "Five"), lines);
    }
}
