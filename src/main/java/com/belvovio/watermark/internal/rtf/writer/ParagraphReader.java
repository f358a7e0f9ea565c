package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads a paragraph (ECMA-376 Part 1, 17.3.1.22 w:p) where the reader stands: a new paragraph
 * node pushed as the current node, its properties (w:pPr, with the paragraph mark's run
 * properties) read by {@link ParagraphPropertiesParser}, its content (runs, hyperlinks, revisions,
 * range marks, content controls...) by {@link ElementDispatcher}, then closed.
 */
final class ParagraphReader
{
    private ParagraphReader()
    {
    }

    /**
     * Reads the paragraph; true when its properties held section properties (w:sectPr), so that the
     * paragraph ends its section.
     */
    static boolean readParagraph(WordWriterContext context) throws Exception
    {
        XmlReader reader = context.getReader();
        ParaHost paragraph = new ParaHost(context.getDocument());
        context.pushNode(paragraph);
        boolean sectionBreak = false;
        reader.moveToElement();
        String name = reader.getLocalName();
        while (reader.readNextChild(name))
        {
            if ("pPr".equals(reader.getLocalName()))
            {
                sectionBreak |= ParagraphPropertiesParser.readParagraphProperties(context, paragraph.getParagraphProperties(),
                        paragraph.getMarkRunProperties());
            }
            else
            {
                ElementDispatcher.readElement(context);
            }
        }
        context.endNode(8);
        return sectionBreak;
    }

    /** Reads the paragraph (see readParagraph), under the name the body reader uses. */
    static boolean readParagraphElement(WordWriterContext context) throws Exception
    {
        return readParagraph(context);
    }
}
