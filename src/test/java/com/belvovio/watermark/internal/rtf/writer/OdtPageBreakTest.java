package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OdtPageBreakTest {
    /** A page break inside a paragraph saved as ODT starts a page where it stands: the text after it begins a paragraph with a break before it. */
    @Test
    void pageBreakStartsAPageWhereItStands(@TempDir Path dir) throws Exception {
        WordDocument document = new WordDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        builder.write("A");
        builder.insertBreak(1);
        builder.write("B");
        Path file = dir.resolve("break.odt");
        try (java.io.OutputStream out = Files.newOutputStream(file)) {
            document.saveToStream(out, 60);
        }
        StringBuilder text = new StringBuilder();
        for (RtfNode node = new WordDocument(file.toString()); node != null; node = node.nextPreOrder(null)) {
            if (node instanceof ParaHost) {
                text.append(AttrMarker.toBool(((ParaHost) node).getParagraphProperties().get(1060)) ? "/[page]" : "/");
            } else if (node instanceof RtfTextRun) {
                text.append(((RtfTextRun) node).getText());
            }
        }
        assertEquals("/A/[page]B", text.toString());
    }
}
