package com.belvovio.watermark.internal.rtf.writer;

/**
 * Paragraph content in the fragment mode of the reader (runs, hyperlinks, fields, range marks),
 * read by the dispatcher of paragraph content, as in the document mode.
 */
final class InlineElementReader
{
    private InlineElementReader()
    {
    }

    static void readElement(WordWriterContext context) throws Exception
    {
        ElementDispatcher.readElement(context);
    }
}
