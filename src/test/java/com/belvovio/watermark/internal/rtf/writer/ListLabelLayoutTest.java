/*
 * Loads a plain text file whose lines begin "1. " and "2. ". In the laid-out lines, it checks that
 * the second item's line begins with a label span, then a tab run, then the rest of the text.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ListLabelLayoutTest {
    /** A list item's line starts with its number, then the tab that follows it, then its text. */
    @Test
    void aListItemLineStartsWithItsNumber(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("list.txt");
        // The three lines give three block nodes, Items, First and Second; the first line is not a
        // list item.
        Files.write(file, "Items\n1. First\n2. Second\n".getBytes(StandardCharsets.US_ASCII));
        WordDocument document = new WordDocument(file.toString());
        document.getPageCount();

        LayoutElement section = document.getPageLayout().getModel().getMainFlow().getStory().getFirstChild();
        // Two steps along next from the first block reach the "2. Second" paragraph.
        BlockNode second = (BlockNode) ((BlockNode) ((LayoutNode2) section).getFirstChild()).next.next;
        Span label = (Span) second.getFirstBorder().getFirstSpan();
        assertEquals("2.", label.getText());
        // The source holds a space after "2.", yet a tab run must follow the label.
        assertTrue(label.nextElement instanceof TabRun);
        assertEquals("Second", ((Span) label.nextElement.nextElement).getText());
    }
}
