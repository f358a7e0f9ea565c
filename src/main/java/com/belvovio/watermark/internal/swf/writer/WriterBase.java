/*
 * Base for the tag writers: it keeps the DocumentContext and looks up the BitWriter from it on
 * every getOutput call instead of caching it.
 */
package com.belvovio.watermark.internal.swf.writer;

public class WriterBase
{
    private DocumentContext context;

    public WriterBase(DocumentContext context)
    {
        this.context = context;
    }

    public final BitWriter getOutput()
    {
        return getContext().getStream();
    }

    public final DocumentContext getContext()
    {
        return context;
    }
}
