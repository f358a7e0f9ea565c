/*
 * Reads an RTF file holding a footnote and an endnote, then flattens the tree in pre-order: each
 * note is marked with its type, each paragraph with a slash, and run text is appended.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RtfNoteReadTest {
    /** A footnote and an endnote (\ftnalt) of an RTF document are read as notes where they stand, their text in them. */
    @Test
    void notesAreRead(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("notes.rtf");
        Files.write(file, ("{\\rtf1\\ansi{\\fonttbl{\\f0 Times;}}\\pard Body{\\super\\chftn{\\footnote\\pard\\plain{\\super\\chftn}Foot\\par}}"
                + " and{\\super\\chftn{\\footnote\\ftnalt\\pard\\plain End\\par}} more\\par}").getBytes("US-ASCII"));
        StringBuilder text = new StringBuilder();
        for (RtfNode node = new WordDocument(file.toString()); node != null; node = node.nextPreOrder(null)) {
            // Notes are checked first; a note's own paragraphs follow it in pre-order, so "Foot"
            // and "End" appear after their note markers.
            if (node instanceof RtfFootnote) {
                text.append("<note ").append(((RtfFootnote) node).getFootnoteType()).append('>');
            } else if (node instanceof ParaHost) {
                text.append('/');
            } else if (node instanceof RtfTextRun) {
                text.append(((RtfTextRun) node).getText());
            }
        }
        // A plain \footnote reads as type 0 and \footnote\ftnalt as type 1; the {\super\chftn}
        // mark inside the footnote adds no text.
        assertEquals("/Body<note 0>/Foot and<note 1>/End more", text.toString());
    }
}
