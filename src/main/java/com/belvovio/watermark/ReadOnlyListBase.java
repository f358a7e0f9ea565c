package com.belvovio.watermark;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

import java.util.Iterator;

/**
 * The base of the API's collections: items are read by index or in order, and only subclasses
 * fill the inner list.
 */
public abstract class ReadOnlyListBase<T> implements PartCollection<T>
{
    private final GenericList<T> innerList =
            new GenericList<T>();

    ReadOnlyListBase()
    {
    }

    final GenericList<T> getInnerList()
    {
        return innerList;
    }

    /**
     * Gets the number of items in the collection.
     */
    public final int getCount()
    {
        return innerList.size();
    }

    /**
     * Gets the item at the specified index.
     */
    public final T get_Item( int index )
    {
        return innerList.get_Item( index );
    }

    /**
     * Determines whether the collection holds the item (compared with equals).
     */
    public final boolean contains( T item )
    {
        return innerList.containsItem( item );
    }

    @Override
    @SuppressWarnings( "unchecked" )
    public Iterator<T> iterator()
    {
        return (Iterator<T>) innerList.iterator();
    }
}
