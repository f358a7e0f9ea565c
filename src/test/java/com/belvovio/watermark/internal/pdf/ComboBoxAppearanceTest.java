/*
 * Builds combo boxes on new documents, saves them and searches the text of every saved stream for
 * the value being drawn. streams() joins all the streams, one per line, inflated where they
 * inflate and raw otherwise; each test then looks in that text for text-showing operators.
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
 * A combo box (12.7.4.4) made on a document whose form names no default font (no DA, no DR) shows
 * its choice in its appearance, in a font of the appearance's resources.
 */
class ComboBoxAppearanceTest {

    /** The text of every stream of the file, inflated where it is compressed. */
    private static String streams(byte[] file) {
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
                // inflate returns 0 once the input given above yields nothing more, which ends the
                // loop.
                while ((n = inflater.inflate(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (java.util.zip.DataFormatException e) {
                // Any partial output is replaced with the raw bytes, so a stream that fails to
                // inflate is searched as stored.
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
    void theChoiceIsShownInAFont() {
        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        ChoiceWidget combo = new ChoiceWidget(page, new Rectangle2(100, 600, 250, 620));
        combo.setPartialName("combo");
        document.getAnnotations().addField(combo, 1);
        combo.addOption("Red");
        combo.addOption("Green");
        // Options count from 1, so 2 chooses Green; ComboBoxWidgetKidsTest gets 2 from getSelected
        // for Green.
        combo.setSelected(2);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        document.save(saved);

        String content = streams(saved.toByteArray());
        // Needs a Tf naming a font, then a Td, then a Tj of a literal or hex string, in that order
        // and separated only by white space; a Tj with no Tf and Td just before it does not match.
        Matcher shown = Pattern.compile("/(\\S+) [\\d.]+ Tf\\s+[-\\d.]+ [-\\d.]+ Td\\s+(\\([^)]+\\)|<[0-9A-Fa-f]+>) Tj").matcher(content);
        assertTrue(shown.find(), "no text shown in a font");
    }

    @Test
    void textEnteredInAnEditableComboBoxIsShown() {
        // Combo (Ff bit 18) and Edit (bit 19): a value among no options is the text entered.
        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        ChoiceWidget combo = new ChoiceWidget(page, new Rectangle2(100, 600, 250, 620));
        combo.setPartialName("combo");
        document.getAnnotations().addField(combo, 1);
        combo.addOption("Red");
        combo.addOption("Green");
        // (1 << 17) | (1 << 18) is 131072 + 262144 = 393216.
        combo.getDictionary().put("Ff", new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue((1 << 17) | (1 << 18)));
        // Purple is neither Red nor Green, so a drawn Purple can only come from the entered value.
        combo.setValue("Purple");
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        document.save(saved);

        assertTrue(streams(saved.toByteArray()).contains("(Purple) Tj"), "the text entered is not shown");
    }
}
