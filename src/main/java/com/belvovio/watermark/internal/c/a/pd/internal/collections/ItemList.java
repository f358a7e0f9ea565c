package com.belvovio.watermark.internal.c.a.pd.internal.collections;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that items are added to in order, then handed on as a java.util.List.
 */
public class ItemList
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
}
