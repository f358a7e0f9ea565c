package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The offset table at the start of an sfnt file (OpenType, "Organization of an OpenType Font"):
 * the sfnt version, the number of tables and the binary search fields.
 */
public class TableDirectory
{
    private long version;
    private int numTables;
    private int searchRange;
    private int entrySelector;
    private int rangeShift;

    public TableDirectory(long version, int numTables, int searchRange, int entrySelector, int rangeShift)
    {
        this.version = version;
        this.numTables = numTables;
        this.searchRange = searchRange;
        this.entrySelector = entrySelector;
        this.rangeShift = rangeShift;
    }

    public final long getVersion()
    {
        return version;
    }

    public final int getNumTables()
    {
        return numTables;
    }

    public final int getSearchRange()
    {
        return searchRange;
    }

    public final int getEntrySelector()
    {
        return entrySelector;
    }

    public final int getRangeShift()
    {
        return rangeShift;
    }
}
