package com.belvovio.watermark.internal.converted.lib.system.internal.enumerators;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.lookup.Collections.SyncCollection;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

/**
 * Enumerates a snapshot of the items of a collection.
 */
public class ListEnumerator implements Enumerator {
    private ResizableList<Object> items = new ResizableList<Object>();
    private int index = -1;

    /**
     * Instantiates a new list enumerator.
     *
     * @param collection the collection
     */
    public ListEnumerator(SyncCollection collection) {
        Iterator item = collection.getIterator();
        try {
            while (item.hasNext()) {
                Object element = item.next();
                this.items.addItem(element);
            }
        } finally {
            if (TypeUtils.isInstance(item, Disposable.class)) {
                ((Disposable) item).dispose();
            }
        }

    }

    /**
     * Checks whether another item is available.
     *
     * @return true if another item is available
     */
    @Override
    public final boolean moveNext() {
        if (this.items.size() == 0) {
            return false;
        }
        return index + 1 < items.size();
    }

    /**
     * Advances to the next item and returns it.
     *
     * @return the next item
     */
    @Override
    public final Object getCurrent() {
        if (moveNext()) {
            return items.get_Item(++index);
        } else {
            throw new InvalidOperationException();
        }
    }
}
