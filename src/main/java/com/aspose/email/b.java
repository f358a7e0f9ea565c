package com.aspose.email;

/**
 * The alternative views of a message body (the parts of a multipart/alternative, RFC 2046 5.1.4).
 * Its events tell the message that its bodies changed: {@link #aD} when it is emptied, {@link #aF}
 * when a view is taken out ({@link dG}), {@link #aH} when the linked resources of a view taken out
 * go with it ({@link cO}).
 */
public class b extends com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<a>
        implements com.belvovio.watermark.internal.system.Disposable
{
    /** Raised when the collection is emptied. */
    final ItemEvent aD = new ItemEvent();

    /** Raised when a view is taken out. */
    final ItemEvent aF = new ItemEvent();

    /** Raised when the linked resources of a view taken out leave with it. */
    final ItemEvent aH = new ItemEvent();

    @Override
    public boolean removeItem(a item)
    {
        boolean removed = super.removeItem(item);
        if (removed)
            raiseRemoved(item);
        return removed;
    }

    @Override
    public void removeAt(int index)
    {
        a item = get_Item(index);
        super.removeAt(index);
        raiseRemoved(item);
    }

    @Override
    public void clear()
    {
        super.clear();
        aD.raise(this, com.belvovio.watermark.internal.system.EventArgs.EMPTY);
    }

    private void raiseRemoved(a item)
    {
        aF.raise(this, new dG(item));
        if (item.bL().size() > 0)
        {
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String> ids = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String>();
            for (aq resource : item.bL())
            {
                ids.addItem(resource.getContentId());
            }
            aH.raise(this, new cO(ids));
        }
    }

    /** Disposes each view and empties the collection. */
    @Override
    public void dispose()
    {
        for (a item : this)
        {
            item.dispose();
        }
        super.clear();
    }
}
