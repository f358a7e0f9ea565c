package com.belvovio.watermark.internal.pdf.internal.collections;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items in which every insertion goes through insertItem, so that a subclass can
 * prepare what it holds.
 */
public class ItemCollection
{
    private final List<Object> items = new ArrayList<Object>();

    /**
     * Inserts item at index (0 to size).
     */
    public void insertItem( int index, Object item )
    {
        items.add( index, item );
    }

    /**
     * Adds item at the end, through insertItem.
     */
    public void addItem( Object item )
    {
        insertItem( items.size(), item );
    }

    /**
     * The index of item (by equals), or -1.
     */
    public int indexOfItem( Object item )
    {
        return items.indexOf( item );
    }

    public int size()
    {
        return items.size();
    }

    public Object get_Item( int index )
    {
        return items.get( index );
    }
}
