package com.belvovio.watermark.internal.rtf.writer;

/**
 * The result of a simple field (ECMA-376 Part 1, 17.16.19 w:fldSimple) in the document mode of
 * the reader: its runs, read as paragraph content where the reader stands.
 */
final class DocumentTagWriter
{
    private DocumentTagWriter()
    {
    }

    static void readSimpleField(WordWriterContext context) throws Exception
    {
        ElementDispatcher.readChildren(context);
    }
}
