package com.belvovio.watermark.internal.rtf.writer;

/**
 * The result of a simple field (w:fldSimple) in the fragment mode of the reader: its runs, read
 * as paragraph content as in the document mode.
 */
final class SimpleFieldReader
{
    private SimpleFieldReader()
    {
    }

    static void readSimpleField(WordWriterContext context) throws Exception
    {
        DocumentTagWriter.readSimpleField(context);
    }
}
