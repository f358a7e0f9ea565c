/*
 * Writes a HYPERLINK field followed by a bm begin and end pair around " here", saves as DOCX and
 * reads it back. Field nodes and begin/end nodes are mapped to braces and brackets, so the
 * expected string shows the pair outside the link's result.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DocxBookmarkAfterLinkTest {
    /** A bookmark after a hyperlink (w:bookmarkStart after w:hyperlink) is read after the link's end, not in its result. */
    @Test
    void bookmarkAfterLinkStaysOutside(@TempDir Path dir) throws Exception {
        WordDocument document = new WordDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        builder.insertField("HYPERLINK \"http://example.com/\"", "site");
        // These come after insertField has closed the link, so the expected string has the
        // bracketed text after the closing brace.
        builder.insertFieldBegin("bm");
        builder.write(" here");
        builder.insertFieldEnd("bm");
        Path file = dir.resolve("link.docx");
        try (java.io.OutputStream out = Files.newOutputStream(file)) {
            document.saveToStream(out, 20);
        }
        StringBuilder text = new StringBuilder();
        for (RtfNode node = new WordDocument(file.toString()); node != null; node = node.nextPreOrder(null)) {
            if (node instanceof FieldStart) {
                text.append('{');
            } else if (node instanceof FieldSeparator) {
                text.append('|');
            } else if (node instanceof FieldCode) {
                text.append('}');
            } else if (node instanceof FieldBeginNode) {
                text.append('[');
            } else if (node instanceof FieldEndNode) {
                text.append(']');
            } else if (node instanceof RtfTextRun) {
                text.append(((RtfTextRun) node).getText());
            }
        }
        // The field code sits between { and |, and its result between | and }; the bracketed text
        // follows the }, not inside it.
        assertEquals("{HYPERLINK \"http://example.com/\"|site}[ here]", text.toString());
    }
}
