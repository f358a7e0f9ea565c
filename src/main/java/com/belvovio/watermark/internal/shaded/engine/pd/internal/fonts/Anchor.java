package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

/**
 * An anchor point of a glyph (GPOS Anchor table, formats 1-3): its x and y in design units; the
 * contour point and device tables of formats 2 and 3 are not applied.
 */
final class Anchor
{
    final int x;
    final int y;

    private Anchor(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    /** The anchor at the offset; null for offset 0 (none). */
    static Anchor read(Node2 reader, long offset, int relative)
    {
        if (relative == 0)
            return null;
        reader.seek(offset + relative);
        reader.readUInt16(); // anchorFormat
        int x = (short) reader.readUInt16();
        int y = (short) reader.readUInt16();
        return new Anchor(x, y);
    }
}
