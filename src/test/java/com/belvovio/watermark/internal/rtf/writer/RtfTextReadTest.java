package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Text that the RTF structure handler reads goes into the paragraph as text runs, spaces
 * included; only control characters become special characters.
 */
class RtfTextReadTest
{
    @Test
    void spacesStayText() throws Exception
    {
        WordDocument document = new WordDocument(false);
        RangeContext context = new RangeContext(null, null, new java.util.ArrayList<String>(), document);
        context.getNodeStack().push(new RangeNodeType("\\rtf", 0));
        DestinationHandler body = new FootnoteHandler(context, true);

        body.onText(new RtfControlWord("two words"));

        StringBuilder text = new StringBuilder();
        for (RtfNode node = context.getDocumentWriter().getCurrentParagraph().getFirstChild(); node != null; node = node.getNextSibling())
        {
            assertTrue(node instanceof RtfTextRun);
            text.append(node.getText());
        }
        assertEquals("two words", text.toString());
    }
}
