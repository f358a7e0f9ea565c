package com.belvovio.watermark;

/**
 * The content found by a search. Removing an item removes that content from the document.
 */
public class PossibleWatermarkCollection extends RemoveOnlyListBase<PossibleWatermark>
{
    PossibleWatermarkCollection()
    {
    }

    /**
     * Adds a found item and makes this collection its owner.
     */
    final void addPossibleWatermark( PossibleWatermark item )
    {
        item.setOwnerCollection( this );
        getInnerList().addItem( item );
    }

    @Override
    void removeItemInternal( Object item )
    {
        ( (PossibleWatermark) item ).remove();
    }
}
