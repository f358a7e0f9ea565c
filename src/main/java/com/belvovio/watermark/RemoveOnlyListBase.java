package com.belvovio.watermark;

/**
 * A collection from which items can be removed but not added by the user. Removing an item
 * removes what it wraps from the document through the subclass's hook.
 */
public abstract class RemoveOnlyListBase<T> extends ReadOnlyListBase<T>
{
    RemoveOnlyListBase()
    {
    }

    /**
     * Removes the item from the collection and from the document. An item that the collection
     * does not hold is ignored.
     */
    public final void remove( T item )
    {
        if ( getInnerList().containsItem( item ) )
        {
            removeItemInternal( item );
            getInnerList().removeItem( item );
        }
    }

    /**
     * Removes the item at the specified index.
     */
    public final void removeAt( int index )
    {
        remove( get_Item( index ) );
    }

    /**
     * The hook a subclass overrides to remove the wrapped object from the document. By default it
     * passes the item to removeObject and then to onItemRemoved, the hooks of the other
     * collections.
     */
    void removeItemInternal( Object item )
    {
        removeObject( item );
        onItemRemoved( item );
    }

    void removeObject( Object item )
    {
    }

    void onItemRemoved( Object item )
    {
    }
}
