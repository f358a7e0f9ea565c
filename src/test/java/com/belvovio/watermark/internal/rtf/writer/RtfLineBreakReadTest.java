package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RtfLineBreakReadTest {
    /** A line break (\line) is read as a line break in its paragraph, not as the paragraph's end. */
    @Test
    void lineBreakStaysInItsParagraph(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("line.rtf");
        Files.write(file, "{\\rtf1\\ansi{\\fonttbl{\\f0 Times;}}\\pard one\\line two\\par}".getBytes("US-ASCII"));
        StringBuilder text = new StringBuilder();
        for (RtfNode node = new WordDocument(file.toString()); node != null; node = node.nextPreOrder(null)) {
            if (node instanceof ParaHost) {
                text.append('/');
            } else if (node instanceof RtfTextRun) {
                text.append(((RtfTextRun) node).getText());
            }
        }
        assertEquals("/one\u000btwo", text.toString());
    }

    /** A page break (\\page), which the kit drops, is read as a page break in its paragraph. */
    @Test
    void pageBreakIsRead(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("page.rtf");
        Files.write(file, "{\\rtf1\\ansi{\\fonttbl{\\f0 Times;}}\\pard one\\page two\\par}".getBytes("US-ASCII"));
        StringBuilder text = new StringBuilder();
        for (RtfNode node = new WordDocument(file.toString()); node != null; node = node.nextPreOrder(null)) {
            if (node instanceof ParaHost) {
                text.append('/');
            } else if (node instanceof RtfTextRun) {
                text.append(((RtfTextRun) node).getText());
            }
        }
        assertEquals("/one\u000ctwo", text.toString());
    }
}
