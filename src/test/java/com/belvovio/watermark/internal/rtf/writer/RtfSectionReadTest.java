package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The handler the RTF header hands the document's sections to reads their text into paragraphs
 * and their table rows' cell definitions.
 */
class RtfSectionReadTest
{
    @Test
    void sectionTextAndCellsAreRead() throws Exception
    {
        WordDocument document = new WordDocument(false);
        RangeContext context = new RangeContext(null, null, new java.util.ArrayList<String>(), document);
        context.getNodeStack().push(new RangeNodeType("\\rtf", 0));
        DocumentHeaderHandler header = new DocumentHeaderHandler(context);
        DestinationHandler section = header.createHandler(new RangeNodeType("", 29));

        section.onText(new RtfControlWord("body text"));
        section.onAttribute(new RtfControlWord("\\cellx", 2000, true));

        StringBuilder text = new StringBuilder();
        for (RtfNode node = context.getDocumentWriter().getCurrentParagraph().getFirstChild(); node != null; node = node.getNextSibling())
        {
            text.append(node.getText());
        }
        assertEquals("body text", text.toString());
        assertEquals(1, context.getSection().getRowFormat().getRows().size());
    }
}
