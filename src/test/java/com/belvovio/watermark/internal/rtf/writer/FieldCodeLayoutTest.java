package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Inserts a PAGE field with the stored result "7" after "Page ", lays the document out and checks
 * that the first block's text spans read "Page7", so the result is laid out and the instruction
 * text is not.
 */
class FieldCodeLayoutTest {
    /** A field is laid out as its result: its instructions are not drawn. */
    @Test
    void fieldShowsItsResult() throws Exception {
        WordDocument document = new WordDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        builder.write("Page ");
        builder.insertField("PAGE", "7");
        document.getPageCount();

        LayoutElement section = document.getPageLayout().getModel().getMainFlow().getStory().getFirstChild();
        BlockNode block = (BlockNode) ((LayoutNode2) section).getFirstChild();
        StringBuilder text = new StringBuilder();
        // The loop stops at the block's last span rather than waiting for nextElement to become
        // null; only TextRun spans add text.
        for (Span span = block.getFirstSpan(); span != null; span = (Span) span.nextElement) {
            if (span instanceof TextRun) {
                text.append(((TextRun) span).getText());
            }
            if (span == block.getLastSpan()) {
                break;
            }
        }
        assertEquals("Page7", text.toString().replaceAll("\\p{Cntrl}", ""));
    }
}
