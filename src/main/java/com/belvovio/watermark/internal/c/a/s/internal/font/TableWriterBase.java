package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * Writes a font to a stream in its own format; a TrueType font is written as an sfnt file by
 * {@link FontTableWriter}.
 */
abstract class TableWriterBase
{
    protected Font2 font;
    protected Stream output;

    /**
     * The writer of a font.
     */
    static TableWriterBase create(Font2 font, Stream output)
    {
        if (!(font instanceof TtfFont))
        {
            throw new UnsupportedFontException("Only TrueType fonts can be written.");
        }
        TableWriterBase writer = new FontTableWriter();
        writer.font = font;
        writer.output = output;
        return writer;
    }

    static TableWriterBase write(Font2 font, Stream output)
    {
        return create(font, output);
    }

    public abstract void writeTables();

    public final void write()
    {
        writeTables();
    }

    public final void writeAll()
    {
        writeTables();
    }
}
