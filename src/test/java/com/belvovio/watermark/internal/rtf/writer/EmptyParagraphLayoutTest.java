/*
 * Loads "Alpha", an empty line and "Beta" as three paragraphs and lays them out. It checks that
 * the empty paragraph takes a line as tall as Alpha's, so Beta sits two lines below Alpha.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EmptyParagraphLayoutTest {
    /** An empty paragraph between two others is a line of its own, of its mark's height. */
    @Test
    void anEmptyParagraphTakesALine(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("lines.txt");
        Files.write(file, "Alpha\n\nBeta\n".getBytes(StandardCharsets.US_ASCII));
        WordDocument document = new WordDocument(file.toString());
        // The result is discarded; the call comes before the layout model is walked below.
        document.getPageCount();

        LayoutElement section = document.getPageLayout().getModel().getMainFlow().getStory().getFirstChild();
        BlockNode alpha = (BlockNode) ((LayoutNode2) section).getFirstChild();
        BlockNode empty = (BlockNode) alpha.next;
        BlockNode beta = (BlockNode) empty.next;
        CellBorder first = alpha.getFirstBorder();
        assertEquals(first.getHeight(), empty.getFirstBorder().getHeight());
        // With line height h and Alpha at y, the empty line sits at y + h and Beta at y + 2h; for
        // example, h = 14 puts Beta at y + 28.
        assertEquals(first.getY() + 2 * first.getHeight(), beta.getFirstBorder().getY());
    }
}
