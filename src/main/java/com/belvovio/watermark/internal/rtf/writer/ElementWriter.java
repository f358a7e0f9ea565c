package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads a paragraph in the reader's fragment mode (WordprocessingML read as a fragment, with its
 * notes inline, as WordprocessingML 2003 keeps them): its w:p has the shape of a document's, and
 * {@link ParagraphReader} reads it.
 */
final class ElementWriter
{
    private ElementWriter()
    {
    }

    static boolean readParagraph(WordWriterContext context) throws Exception
    {
        return ParagraphReader.readParagraph(context);
    }
}
