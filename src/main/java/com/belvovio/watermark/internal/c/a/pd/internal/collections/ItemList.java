package com.belvovio.watermark.internal.c.a.pd.internal.collections;

import com.belvovio.watermark.internal.shaded.lib.pdf.internal.collections.ResettableIterator;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that items are added to in order, then handed on as a java.util.List.
 */
public class ItemList implements ObjectList
{
    private final List<Object> items = new ArrayList<Object>();

    public void addItem( Object item )
    {
        items.add( item );
    }

    /**
     * The items of list, in the order added, in a new list.
     */
    public static List toList( ItemList list )
    {
        return new ArrayList<Object>( list.items );
    }

    /** The same as addItem. */
    public void add( Object item )
    {
        addItem( item );
    }

    public int size()
    {
        return items.size();
    }

    public void clear()
    {
        items.clear();
    }

    /**
     * Puts the items, in the order added, into array from index on.
     */
    public void copyTo( com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray array, int index )
    {
        for ( Object item : items )
        {
            array.setValueAt( item, index++ );
        }
    }

    /**
     * An iterator over the items in the order added, that reset sets back before the first.
     */
    public ResettableIterator createIterator()
    {
        return new ResettableIterator()
        {
            private int index = 0;

            public boolean hasNext()
            {
                return index < items.size();
            }

            public Object next()
            {
                if ( index >= items.size() )
                {
                    throw new java.util.NoSuchElementException();
                }
                return items.get( index++ );
            }

            public void reset()
            {
                index = 0;
            }
        };
    }

    /** Removes the item at index. */
    public void removeAt( int index )
    {
        items.remove( index );
    }

    /** The list grows and shrinks: its size is not fixed. */
    public boolean isFixedSize()
    {
        return false;
    }
}
