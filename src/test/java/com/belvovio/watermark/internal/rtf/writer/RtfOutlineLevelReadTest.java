/*
 * Checks that paragraph outline levels survive an RTF save and reload, and that paragraph control
 * words inside the style sheet do not leak into style names. The first test builds two paragraphs
 * directly, saves them, rereads the file and reports each run's paragraph property 1280. The
 * second test parses a hand-written style sheet and looks its styles up by name.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RtfOutlineLevelReadTest {
    /** A heading's outline level saved as RTF (\outlinelevel) is read back; body text has none. */
    @Test
    void outlineLevelIsRead(@TempDir Path dir) throws Exception {
        WordDocument document = new WordDocument();
        // Built with 1 as the last argument; the reread heading must report 1.
        ParaHost heading = BinaryDocReader.appendParagraph(document.getFirstSection().getBody(), document, 0, 1);
        BinaryDocReader.appendRun(heading, "Heading", new CharacterProperties());
        // Built with -1; the reread body paragraph must have no value under property 1280, printed
        // as null.
        ParaHost text = BinaryDocReader.appendParagraph(document.getFirstSection().getBody(), document, 0, -1);
        BinaryDocReader.appendRun(text, "Text", new CharacterProperties());
        Path file = dir.resolve("outline.rtf");
        try (java.io.OutputStream out = Files.newOutputStream(file)) {
            document.saveToStream(out, 42);
        }
        StringBuilder levels = new StringBuilder();
        for (RtfNode node = new WordDocument(file.toString()); node != null; node = node.nextPreOrder(null)) {
            if (node instanceof RtfTextRun) {
                // Each run's parent is cast to ParaHost, so every run in this document must sit
                // directly in a paragraph.
                levels.append(((RtfTextRun) node).getText()).append('=')
                        .append(((ParaHost) node.getParentNode()).getParagraphProperties().get(1280)).append(' ');
            }
        }
        assertEquals("Heading=1 Text=null ", levels.toString());
    }

    /** Paragraph words in the style sheet (a heading style's \\outlinelevel, a style's \\intbl) leave the styles' names as they are. */
    @Test
    void styleNamesStayClean(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("styles.rtf");
        Files.write(file, ("{\\rtf1\\ansi{\\fonttbl{\\f0 Times;}}{\\stylesheet{\\s0 Normal;}{\\s1\\outlinelevel0\\sbasedon0 heading 1;}"
                + "{\\s20\\intbl\\sbasedon0 Table Text;}}\\pard\\s1\\outlinelevel0 Title\\par}").getBytes("US-ASCII"));
        WordDocument document = new WordDocument(file.toString());
        // findStyle matches the exact name, so any leftover text from \outlinelevel0 or \intbl in
        // a name would make it return null.
        assertEquals(true, document.getStyles().findStyle("heading 1") != null);
        assertEquals(true, document.getStyles().findStyle("Table Text") != null);
    }
}
