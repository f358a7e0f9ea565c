package com.aspose.email;

/**
 * The linked resources of a message or of a view (the parts that its HTML body refers to by
 * Content-ID, RFC 2387). Its event {@link #aD} tells of resources taken out, with their Content-ID
 * values.
 */
public class ar extends com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<aq>
        implements com.belvovio.watermark.internal.system.Disposable
{
    /** Raised when resources are taken out, with their Content-ID values ({@link cO}). */
    final ItemEvent aD = new ItemEvent();

    @Override
    public boolean removeItem(aq item)
    {
        boolean removed = super.removeItem(item);
        if (removed)
            raiseRemoved(item);
        return removed;
    }

    @Override
    public void removeAt(int index)
    {
        aq item = get_Item(index);
        super.removeAt(index);
        raiseRemoved(item);
    }

    @Override
    public void clear()
    {
        com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String> ids = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String>();
        for (aq item : this)
        {
            ids.addItem(item.getContentId());
        }
        super.clear();
        if (ids.size() > 0)
            aD.raise(this, new cO(ids));
    }

    private void raiseRemoved(aq item)
    {
        com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String> ids = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String>();
        ids.addItem(item.getContentId());
        aD.raise(this, new cO(ids));
    }

    /** Disposes each resource and empties the collection. */
    @Override
    public void dispose()
    {
        for (aq item : this)
        {
            item.dispose();
        }
        super.clear();
    }
}
