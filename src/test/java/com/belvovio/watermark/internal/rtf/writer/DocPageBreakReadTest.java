/*
 * Builds a document of three runs with a page break and a section break between them, saves it as
 * DOC and reads it back. It then walks every node in pre-order and renders sections, paragraphs
 * and runs as marks, so one string assertion checks where each break lands.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DocPageBreakReadTest {
    /** A page break (0x0C) inside a DOC paragraph stays in it, and a section's mark (0x0C) is no page break of its text. */
    @Test
    void pageBreakStaysInItsParagraph(@TempDir Path dir) throws Exception {
        WordDocument document = new WordDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        builder.write("A");
        // Break kind 1 becomes a form feed inside the run text, which the walk prints as [page]
        // right after A.
        builder.insertBreak(1);
        builder.write("B");
        // Break kind 4 starts a new section, so C opens a second section and paragraph in the
        // expected string.
        builder.insertBreak(4);
        builder.write("C");
        Path file = dir.resolve("breaks.doc");
        try (java.io.OutputStream out = Files.newOutputStream(file)) {
            document.saveToStream(out, 10);
        }
        StringBuilder text = new StringBuilder();
        for (RtfNode node = new WordDocument(file.toString()); node != null; node = node.nextPreOrder(null)) {
            if (node instanceof Section) {
                text.append("<section>");
            } else if (node instanceof ParaHost) {
                text.append('/');
            } else if (node instanceof RtfTextRun) {
                text.append(((RtfTextRun) node).getText().replace("\f", "[page]"));
            }
        }
        assertEquals("<section>/A[page]B<section>/C", text.toString());
    }
}
