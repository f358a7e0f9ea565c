package com.belvovio.watermark.internal.rtf.writer;

/**
 * The widths a table column collects while the table is laid out: the minimum its content needs,
 * an absolute width and a percent width (in fiftieths of a percent, 5000 being the whole table).
 * The shared DEFAULT is locked: it is read-only, and the layout leaves locked widths as they are.
 */
final class CellWidth
{
    static final CellWidth DEFAULT = new CellWidth(0, true);

    private final boolean locked;
    private int absolute;
    private int percent;
    private int minimum;

    CellWidth(int absolute)
    {
        this(absolute, false);
    }

    private CellWidth(int absolute, boolean locked)
    {
        this.absolute = absolute;
        this.locked = locked;
    }

    final boolean isLocked()
    {
        return this.locked;
    }

    final int getAbsolute()
    {
        return this.absolute;
    }

    final void setAbsolute(int value)
    {
        checkNotLocked();
        this.absolute = value;
    }

    final int getPercent()
    {
        return this.percent;
    }

    final void setPercent(int value)
    {
        checkNotLocked();
        this.percent = value;
    }

    final int getMinimum()
    {
        return this.minimum;
    }

    final void setMinimum(int value)
    {
        checkNotLocked();
        this.minimum = value;
    }

    /**
     * A width given in percent takes the place of the absolute one.
     */
    final boolean isPercent()
    {
        return this.percent > 0;
    }

    /**
     * The width the column takes: its absolute width, but never less than its minimum.
     */
    final int getEffectiveWidth()
    {
        return Math.max(this.absolute, this.minimum);
    }

    private void checkNotLocked()
    {
        if (this.locked)
        {
            throw new IllegalStateException("The width is read-only.");
        }
    }
}
