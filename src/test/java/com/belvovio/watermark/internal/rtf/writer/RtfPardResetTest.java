/*
 * Holds two parse-and-inspect tests. The first checks that \pard clears the indents and spacing
 * set on the paragraph before it. The second flattens a paragraph that holds a hyperlink field and
 * a bookmark in pre-order, marking field start, separator and end and bookmark start and end
 * around their text.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RtfPardResetTest {
    /** \pard sets the paragraph formatting back to the defaults: the next paragraph has no indent or spacing. */
    @Test
    void pardResetsIndentsAndSpacing(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("pard.rtf");
        Files.write(file, ("{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 Times;}}\\pard\\sb240\\sa120\\li720\\fi-360 Title\\par"
                + "\\pard Body\\par}").getBytes(StandardCharsets.US_ASCII));
        WordDocument document = new WordDocument(file.toString());

        // The deep search at index 1 returns the second match, cast to ParaHost as the "Body"
        // paragraph that follows the second \pard.
        ParaHost body = (ParaHost) document.getFirstSection().getBody().getChild(8, 1, true);
        // The first paragraph's 720, -360, 240 and 120 twips must not carry over; the 1e-9
        // tolerance allows for floating point.
        assertEquals(0.0, body.getParagraphFormat().getLeftIndent(), 1e-9);
        assertEquals(0.0, body.getParagraphFormat().getFirstLineIndent(), 1e-9);
        assertEquals(0.0, body.getParagraphFormat().getSpaceBefore(), 1e-9);
        assertEquals(0.0, body.getParagraphFormat().getSpaceAfter(), 1e-9);
    }

    /** A field is read as a field: its instructions, then its result; a bookmark as a bookmark. */
    @Test
    void fieldsAndBookmarksAreRead(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("field.rtf");
        Files.write(file, ("{\\rtf1\\ansi\\uc0{\\fonttbl{\\f0 Times;}}\\pard See {\\field{\\*\\fldinst HYPERLINK \"http://example.com/\" }"
                + "{\\fldrslt{\\ul the site}}} now{\\*\\bkmkstart bm}, here{\\*\\bkmkend bm}\\par}").getBytes(StandardCharsets.US_ASCII));
        WordDocument document = new WordDocument(file.toString());

        StringBuilder text = new StringBuilder();
        for (RtfNode node = document; node != null; node = node.nextPreOrder(null)) {
            // A field start adds its type, the instruction text follows as runs, FieldSeparator
            // marks where the result begins and FieldCode closes the field; FieldBeginNode and
            // FieldEndNode bracket the bookmark by its name.
            if (node instanceof FieldStart) {
                text.append('{').append(((FieldStart) node).getFieldType()).append(':');
            } else if (node instanceof FieldSeparator) {
                text.append('|');
            } else if (node instanceof FieldCode) {
                text.append('}');
            } else if (node instanceof FieldBeginNode) {
                text.append('[').append(((FieldBeginNode) node).getName()).append(':');
            } else if (node instanceof FieldEndNode) {
                text.append(']');
            } else if (node instanceof RtfTextRun) {
                text.append(((RtfTextRun) node).getText());
            }
        }
        // The result's underline group adds only its text; trim drops whitespace at both ends, so
        // only the inner spacing is compared.
        assertEquals("See {88:HYPERLINK \"http://example.com/\" |the site} now[bm:, here]", text.toString().trim());
    }
}
