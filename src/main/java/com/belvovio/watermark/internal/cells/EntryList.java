package com.belvovio.watermark.internal.cells;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The entries of the workbook's list, in the order of their records.
 */
class EntryList implements Iterable<ChartEntry>
{
    private final ArrayList<ChartEntry> entries = new ArrayList<ChartEntry>();

    void add( ChartEntry entry )
    {
        entries.add( entry );
    }

    int getCount()
    {
        return entries.size();
    }

    @Override
    public Iterator<ChartEntry> iterator()
    {
        return entries.iterator();
    }
}
