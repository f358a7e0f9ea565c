package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

/**
 * A subtable of a lookup: where it starts in the font data and its format, the first uint16 of
 * every lookup subtable.
 */
public abstract class Subtable extends OffsetTable {
    protected int format;

    protected Subtable(long offset, int format) {
        super(offset);
        this.format = format;
    }

    public long getOffset() {
        return offset;
    }
}
