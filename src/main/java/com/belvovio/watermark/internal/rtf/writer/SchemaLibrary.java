package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The custom XML schemas that a document's settings list (ECMA-376 part 1, 23.2.4
 * schemaLibrary), in document order.
 */
final class SchemaLibrary implements Iterable<SchemaLibraryItem>
{
    private final ArrayList<SchemaLibraryItem> items = new ArrayList<SchemaLibraryItem>();

    final void add(SchemaLibraryItem item)
    {
        items.add(item);
    }

    final int getCount()
    {
        return items.size();
    }

    @Override
    public Iterator<SchemaLibraryItem> iterator()
    {
        return items.iterator();
    }
}
