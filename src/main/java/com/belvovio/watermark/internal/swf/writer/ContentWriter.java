/*
 * Writes a glyph's shape as two 4-bit header fields, 1 then 0, followed by the content that a
 * CellFormatter builds on the shared ContentStream from the glyph's visitor. writeEmpty writes the
 * same header and opens and closes the stream with no content.
 */
package com.belvovio.watermark.internal.swf.writer;

import com.belvovio.watermark.internal.core.api.system.internal.font.Glyph;

public class ContentWriter extends WriterBase
{
    private ContentStream contentStream;

    public ContentWriter(DocumentContext context)
    {
        super(context);
        contentStream = new ContentStream(context);
    }

    public final void writeWithVisitor(Glyph glyph)
    {
        getOutput().writeBits(1, 4, false);
        getOutput().writeBits(0, 4, false);

        this.contentStream.open();
        glyph.getVisitor().accept(new CellFormatter(this.contentStream));
        this.contentStream.close();
    }

    public final void writeEmpty()
    {
        getOutput().writeBits(1, 4, false);
        getOutput().writeBits(0, 4, false);

        this.contentStream.open();
        this.contentStream.close();
    }
}
