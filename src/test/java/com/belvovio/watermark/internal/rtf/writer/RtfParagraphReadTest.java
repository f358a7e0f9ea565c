/*
 * Parses a one-paragraph RTF file and checks the first paragraph's indents and spacing, which RTF
 * gives in twips and the model reports in points.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RtfParagraphReadTest {
    /** An RTF paragraph's indents and spacing (\li, \fi, \sb, \sa) are read. */
    @Test
    void indentsAndSpacingAreRead(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("indents.rtf");
        Files.write(file, "{\\rtf1\\ansi\\pard\\li1440\\fi-360\\sb240\\sa120 Indented\\par}".getBytes(StandardCharsets.US_ASCII));
        WordDocument document = new WordDocument(file.toString());

        ParaShapeInfo format = ((ParaHost) document.getSections().get(0).getBody().getParagraphs().nodeAt(0)).getParagraphFormat();
        // Twips divide by 20 to give points: 1440 gives 72, -360 gives -18, 240 gives 12 and 120
        // gives 6.
        assertEquals(72.0, format.getLeftIndent());
        assertEquals(-18.0, format.getFirstLineIndent());
        assertEquals(12.0, format.getSpaceBefore());
        assertEquals(6.0, format.getSpaceAfter());
    }
}
