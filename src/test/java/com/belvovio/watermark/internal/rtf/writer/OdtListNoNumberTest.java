/*
 * Gives level 0 of a new list the fixed text "Note: " with number style 0, writes one list item,
 * saves in format 60 and reloads. The level read back must have number style 255 and still start
 * with that text.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OdtListNoNumberTest {
    /** A list level whose text holds no number ("Note: ") is saved as ODT without a number (num-format empty, the text as prefix). */
    @Test
    void levelWithoutNumberShowsNone(@TempDir Path dir) throws Exception {
        WordDocument document = new WordDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        ListOverride list = document.getLists().addNewList(2, 5);
        list.getLevels().get(0).setNumberFormat("Note: ");
        list.getLevels().get(0).setNumberStyle(0);
        builder.getListFormat().setList(list);
        builder.writeln("item");
        Path file = dir.resolve("list.odt");
        // try-with-resources closes the stream, so the file is complete before it is read.
        try (java.io.OutputStream out = Files.newOutputStream(file)) {
            document.saveToStream(out, 60);
        }
        ListLevel3 level = null;
        // The walk keeps the level of the last paragraph that has a list; if none does, level
        // stays null and the asserts fail with an exception.
        for (RtfNode node = new WordDocument(file.toString()); node != null; node = node.nextPreOrder(null)) {
            if (node instanceof ParaHost && ((ParaHost) node).getListFormat().getList() != null) {
                level = ((ParaHost) node).getListFormat().getListLevel();
            }
        }
        assertEquals(255, level.getNumberStyle());
        assertTrue(level.getNumberFormat().startsWith("Note: "), level.getNumberFormat());
    }
}
