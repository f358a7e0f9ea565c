package com.belvovio.watermark.internal.rtf.writer;

/**
 * A table met inside a paragraph's content in the document mode of the reader, read as the body
 * reader reads one ({@link HyperlinkReader}).
 */
final class ContentControlWriter
{
    private ContentControlWriter()
    {
    }

    static void readTable(WordWriterContext context) throws Exception
    {
        HyperlinkReader.readTable(context);
    }
}
