package com.belvovio.watermark.internal.rtf.writer;

/**
 * The body of a story in the reader's fragment mode, and the notes that mode reads inline (a
 * footnote or endnote whose paragraphs stand in the run that references it).
 */
final class BodyReader
{
    private BodyReader()
    {
    }

    /** Reads the block content of the current element into the current node. */
    static void readBody(WordWriterContext context) throws Exception
    {
        FragmentReader.readElements(context);
    }

    /**
     * Reads the paragraphs of the note element where the reader stands into the note; the current
     * node is then the one it was.
     */
    static void registerFootnote(WordWriterContext context, RtfFootnote note) throws Exception
    {
        BlockElement outer = context.getCurrentNode();
        context.setCurrentNodeRaw(note);
        try
        {
            FragmentReader.readElements(context);
        }
        finally
        {
            context.setCurrentNodeRaw(outer);
        }
    }
}
