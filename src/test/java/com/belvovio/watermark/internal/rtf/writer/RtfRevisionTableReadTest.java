/*
 * Drives the header handler by hand. Two revision table entries are fed in as text, then a move
 * range destination is opened, and the test reads the author of the annotation that the move range
 * adds to the writer's current paragraph.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The authors of the RTF revision table (the header's destination 88) are the names that a move
 * range (\mvfmf) gives by index.
 */
class RtfRevisionTableReadTest
{
    @Test
    void moveRangeTakesItsAuthorFromTheRevisionTable() throws Exception
    {
        WordDocument document = new WordDocument(false);
        RangeContext context = new RangeContext(null, null, new java.util.ArrayList<String>(), document);
        context.getNodeStack().push(new RangeNodeType("\\rtf", 0));
        DocumentHeaderHandler header = new DocumentHeaderHandler(context);
        // The entries are fed in order, each with its own handler, and each group is pushed only
        // while its text is given; the trailing semicolon is no part of the name.
        for (String author : new String[] {"Unknown;", "Ann Lee;"})
        {
            RangeNodeType entry = new RangeNodeType("\\revtbl", 88);
            DestinationHandler handler = header.createHandler(entry);
            context.getNodeStack().push(entry);
            handler.onText(new RtfControlWord(author));
            context.getNodeStack().pop();
        }

        RangeNodeType move = new RangeNodeType("\\mvfmf", 56);
        DestinationHandler handler = header.createHandler(move);
        context.getNodeStack().push(move);
        // Unlike the table entries, the move range gets onStart before its text; it is popped
        // without onEnd.
        handler.onStart(new RtfControlWord("\\mvfmf", 0, false));
        handler.onText(new RtfControlWord("move1 010000000000"));
        context.getNodeStack().pop();

        // The first child of the current paragraph carries the author of the second entry, "Ann
        // Lee", not "Unknown".
        Annotation start = (Annotation) context.getDocumentWriter().getCurrentParagraph().getFirstChild();
        assertEquals("Ann Lee", start.getAuthor());
    }
}
