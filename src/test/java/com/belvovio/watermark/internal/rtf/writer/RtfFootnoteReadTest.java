package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

/**
 * The text of an RTF \footnote goes into the note, which stands in the paragraph where it was
 * read, and the note's text starts in its first paragraph.
 */
class RtfFootnoteReadTest
{
    @Test
    void noteTextStartsInTheNotesFirstParagraph() throws Exception
    {
        WordDocument document = new WordDocument(false);
        RangeContext context = new RangeContext(null, null, new java.util.ArrayList<String>(), document);
        RtfDocumentWriter writer = context.getDocumentWriter();
        writer.appendText("before");
        context.getNodeStack().push(new RangeNodeType("\\footnote", 80));
        FootnoteHandler handler = new FootnoteHandler(context, true);
        handler.onStart(new RtfControlWord("\\footnote", 0, false));
        writer.appendText("note text");
        handler.onEnd();
        context.getNodeStack().pop();
        writer.appendText(" after");

        ParaHost paragraph = writer.getCurrentParagraph();
        RtfFootnote note = (RtfFootnote) paragraph.getChildNodes().nodeAt(1);
        assertEquals(1, note.getChildNodes().getCount());
        assertEquals("note text", note.getFirstParagraph().getFirstRun().getText());
        assertSame(paragraph, note.getParentNode());
        assertEquals(" after", ((RtfTextRun) paragraph.getLastChild()).getText());
    }
}
