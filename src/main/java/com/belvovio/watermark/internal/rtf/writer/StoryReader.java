package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads a story (a header or footer, a note separator) whose block content the current element
 * holds into its story node, which is the current node meanwhile.
 */
final class StoryReader
{
    private StoryReader()
    {
    }

    static void readStory(WordWriterContext context, StoryNode story) throws Exception
    {
        BlockElement outer = context.getCurrentNode();
        context.setCurrentNodeRaw(story);
        try
        {
            if (context.isDocumentMode())
            {
                CheckBoxWriter.readElements(context);
            }
            else
            {
                FragmentReader.readElements(context);
            }
        }
        finally
        {
            context.setCurrentNodeRaw(outer);
        }
    }

    /** Reads the story (see readStory), under the name the settings reader uses. */
    static void read(WordWriterContext context, StoryNode story) throws Exception
    {
        readStory(context, story);
    }
}
