package com.belvovio.watermark.internal.rtf.writer;

/**
 * A table in the fragment mode of the reader: its w:tbl has the shape of a document's, and
 * {@link HyperlinkReader} reads it.
 */
final class TableElementReader
{
    private TableElementReader()
    {
    }

    static void readTable(WordWriterContext context) throws Exception
    {
        HyperlinkReader.readTable(context);
    }
}
