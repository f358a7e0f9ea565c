/*
 * Places a list box with three Cyrillic options on a new page, third chosen, and checks it three
 * ways. The value read back must be that option. The saved appearance must not draw any option in
 * the Helv resource. An option holding a no-break space must keep its text and selection after
 * saving and reading the file back. listOn builds the field for the first two cases, and streams
 * extracts inflated content for the second.
 */
package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;
import org.junit.jupiter.api.Test;

/**
 * A list box whose options are text beyond Latin-1 (text strings in UTF-16, ISO 32000-1, 7.9.2.2):
 * its chosen option is known by its value, and its options are shown in a font that has their
 * characters, not as the low bytes of the characters in the form's Helvetica (whose codes are
 * one byte, 9.6.6).
 */
class UnicodeListBoxTest {

    /**
     * The field is added to the annotations before its options and selection are set; the index
     * passed to setSelected counts from 1.
     */
    private static ChoiceField2 listOn(PdfDocument document) {
        Page page = document.getPages().add();
        ChoiceField2 list = new ChoiceField2(page, new Rectangle2(100, 600, 220, 650));
        document.getAnnotations().addField(list, 1);
        list.addOption("Один");
        list.addOption("Два");
        list.addOption("Три");
        // 3 selects the third option, as the assertions on getValue and getSelected show.
        list.setSelected(3);
        return list;
    }

    /** The text of every stream of the file, inflated where it is compressed. */
    private static String streams(byte[] file) {
        // ISO-8859-1 keeps each byte as one char, so stream data survives the conversion.
        String text = new String(file, StandardCharsets.ISO_8859_1);
        StringBuilder all = new StringBuilder();
        // The lookbehind keeps "endstream" from counting as a stream start.
        Matcher m = Pattern.compile("(?<!end)stream\r?\n").matcher(text);
        while (m.find()) {
            byte[] data = text.substring(m.end(), text.indexOf("endstream", m.end())).getBytes(StandardCharsets.ISO_8859_1);
            Inflater inflater = new Inflater();
            inflater.setInput(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            try {
                int n;
                // Reads until inflate returns 0, so long streams come out whole.
                while ((n = inflater.inflate(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (java.util.zip.DataFormatException e) {
                // A stream that does not inflate is kept raw, so uncompressed appearances are
                // searched too.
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
    void theChosenOptionIsKnownByItsValue() {
        ChoiceField2 list = listOn(new PdfDocument());
        assertEquals("Три", list.getValue());
        assertEquals(3, list.getSelected());
    }

    @Test
    void theOptionsAreShownInAFontThatHasTheirCharacters() {
        PdfDocument document = new PdfDocument();
        listOn(document);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        document.save(saved);
        String content = streams(saved.toByteArray());
        // Searching starts at the first "/Tx BMC", the marked content of a field appearance, so
        // fonts used earlier in the file are ignored.
        int start = content.indexOf("/Tx BMC");
        assertTrue(start >= 0, "no list box appearance");
        // Matches a font selection, its Td position and the start of a literal or hex string;
        // group 1 is the resource name the option is drawn in.
        Matcher shown = Pattern.compile("/(\\S+) [\\d.]+ Tf\\s+[-\\d.]+ [-\\d.]+ Td\\s+[(<]").matcher(content);
        int options = 0;
        shown.region(start, content.length());
        // Only the first three drawn strings after the marker are checked, one per option.
        while (shown.find() && options < 3) {
            assertFalse(shown.group(1).equals("Helv"), "an option is shown in Helv");
            options++;
        }
        // Exactly three matches means every option was drawn with a Tf, Td and string.
        assertEquals(3, options);
    }

    @Test
    void anOptionWithANoBreakSpaceReadsAsSet() {
        // 0xA0 is the euro sign in PDFDocEncoding (Annex D).
        PdfDocument document = new PdfDocument();
        // Unlike listOn, the field gets a name so it can be found after reading back.
        Page page = document.getPages().add();
        ChoiceField2 list = new ChoiceField2(page, new Rectangle2(100, 600, 220, 650));
        list.setPartialName("amounts");
        document.getAnnotations().addField(list, 1);
        // The option's text includes U+00A0 between the digits.
        list.addOption("10\u00A0000");
        list.setSelected(1);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        document.save(saved);

        // Reads the saved bytes back, so the check covers how the option was written, not the
        // object in memory.
        PdfDocument read = new PdfDocument(new java.io.ByteArrayInputStream(saved.toByteArray()));
        ChoiceField field = (ChoiceField) read.getAnnotations().getFieldByName("amounts");
        // Written as the single byte A0, the option would come back with a euro sign and this
        // comparison would fail.
        assertEquals("10\u00A0000", field.getOptions().getItem(1).getName());
        // The selection is kept too, so the chosen value still matches its option.
        assertEquals(1, field.getSelected());
    }
}
