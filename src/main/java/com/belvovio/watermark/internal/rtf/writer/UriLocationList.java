package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A list of schema references: each a namespace URI and the location of its schema, which may
 * be null (ECMA-376 part 1, 17.15.1.5 attachedSchema).
 */
final class UriLocationList implements Iterable<UriLocation>
{
    private final ArrayList<UriLocation> items = new ArrayList<UriLocation>();

    final void add(String uri, String location)
    {
        items.add(new UriLocation(uri, location));
    }

    final int getCount()
    {
        return items.size();
    }

    @Override
    public Iterator<UriLocation> iterator()
    {
        return items.iterator();
    }
}
