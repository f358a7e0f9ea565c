package com.belvovio.watermark.internal.rtf.writer;

/**
 * The block content of a story in the reader's fragment mode: paragraphs, tables, range marks,
 * content controls, and the children of any wrapper (a WordprocessingML 2003 wx:sect or
 * wx:sub-section), read as the body reader of the document mode ({@link CheckBoxWriter}) reads
 * them.
 */
final class FragmentReader
{
    private FragmentReader()
    {
    }

    /** Reads every child of the current element into the current node. */
    static void readElements(WordWriterContext context) throws Exception
    {
        CheckBoxWriter.readElements(context);
    }

    /** Reads the child element where the reader stands. */
    static void readElement(WordWriterContext context) throws Exception
    {
        CheckBoxWriter.readElement(context);
    }
}
