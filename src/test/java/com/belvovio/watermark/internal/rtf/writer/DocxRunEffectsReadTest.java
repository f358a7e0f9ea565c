/*
 * Writes one DOCX paragraph with a superscript run "2" and a run "a" set capitalized, small caps
 * and double strikethrough. It then opens the file with WordDocument and checks the character
 * properties each run holds under numeric keys.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.xwpf.usermodel.VerticalAlign;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DocxRunEffectsReadTest {
    /** A DOCX run's superscript, caps, small caps and double strikethrough are read. */
    @Test
    void runEffectsAreRead(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("effects.docx");
        try (XWPFDocument source = new XWPFDocument(); OutputStream out = Files.newOutputStream(file)) {
            XWPFParagraph paragraph = source.createParagraph();
            XWPFRun superscript = paragraph.createRun();
            superscript.setText("2");
            superscript.setSubscript(VerticalAlign.SUPERSCRIPT);
            XWPFRun caps = paragraph.createRun();
            caps.setText("a");
            caps.setCapitalized(true);
            caps.setSmallCaps(true);
            caps.setDoubleStrikethrough(true);
            source.write(out);
        }
        // The first paragraph of the first section's body; its children are the two runs, in the
        // order they were created.
        ParaHost paragraph = (ParaHost) new WordDocument(file.toString()).getSections().get(0).getBody().getParagraphs().nodeAt(0);

        // The superscript run holds the integer 1 under key 210, not an AttrMarker.
        assertEquals(1, ((TextElement) paragraph.getFirstChild()).getRunProperties().get(210));
        CharacterProperties effects = ((TextElement) paragraph.getFirstChild().getNextSibling()).getRunProperties();
        // For the second run, keys 120, 110 and 300 each hold AttrMarker.TRUE, one for each effect
        // that was set.
        assertEquals(AttrMarker.TRUE, effects.get(120));
        assertEquals(AttrMarker.TRUE, effects.get(110));
        assertEquals(AttrMarker.TRUE, effects.get(300));
    }
}
