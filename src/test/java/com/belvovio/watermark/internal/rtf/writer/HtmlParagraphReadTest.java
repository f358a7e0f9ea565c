/*
 * Opens an HTML file whose paragraph has a left margin, a negative text indent and a top margin,
 * and checks the first paragraph's format in points.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HtmlParagraphReadTest {
    /** A block's margins and text indent are read as its paragraph's indents and spacing. */
    @Test
    void marginsAreRead(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("margins.html");
        Files.write(file, "<html><body><p style=\"margin-left:1in; text-indent:-18pt; margin-top:12pt\">Indented</p></body></html>"
                .getBytes(StandardCharsets.US_ASCII));
        WordDocument document = new WordDocument(file.toString());

        ParaShapeInfo format = ((ParaHost) document.getSections().get(0).getBody().getParagraphs().nodeAt(0)).getParagraphFormat();
        // 1in becomes 72 points, -18pt keeps its sign as a first-line indent, and margin-top
        // becomes space before.
        assertEquals(72.0, format.getLeftIndent());
        assertEquals(-18.0, format.getFirstLineIndent());
        assertEquals(12.0, format.getSpaceBefore());
    }
}
