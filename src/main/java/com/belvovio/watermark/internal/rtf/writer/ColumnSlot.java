/*
 * Holds one table column's CellWidth and a match type that decides whether the column is skipped
 * when a spanning cell's minimum is spread: type 0 never matches, 1 matches only for wide cells, 2
 * always matches. Locked columns and columns whose minimum exceeds 5 never match.
 */
package com.belvovio.watermark.internal.rtf.writer;

final class ColumnSlot
{
    private CellWidth width;

    final CellWidth getWidth()
    {
        return this.width;
    }

    private int matchType;

    final int getMatchType()
    {
        return this.matchType;
    }

    final void setMatchType(int value)
    {
        this.matchType = value;
    }

    ColumnSlot(CellWidth width)
    {
        if (width == null) throw new NullPointerException("width");

        this.width = width;
        // New columns start at type 2 and are narrowed to 1 or 0 as cells are placed over them.
        this.matchType = 2;
    }

    static
    {
        new ColumnSlot(CellWidth.DEFAULT);
    }

    /**
     * A true result tells TableLayout2.distributeRow to drop this column from the cell's span and
     * leave its minimum untouched.
     */
    final boolean matchesCell(boolean wide)
    {
        if (this.width.isLocked())
        {
            return false;
        }

        if (this.width.getMinimum() > 5)
        {
            return false;
        }

        switch (this.matchType)
        {
            case 0:
                return false;
            case 1:
                return wide;
            case 2:
                return true;
            default:
                throw new IllegalStateException("Unexpected cell match type value.");
        }
    }
}
