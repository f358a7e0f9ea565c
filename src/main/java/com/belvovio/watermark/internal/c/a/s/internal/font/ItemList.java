/*
 * Collection of TagMarker items kept through CollectionBase, with typed add, index access and a
 * search by item type.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.lookup.Collections.CollectionBase;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import java.util.Iterator;

public class ItemList extends CollectionBase {

    public final void add(TagMarker item) {
        getItems().addItem(item);
    }

    public final TagMarker itemAt(int index) {
        return (TagMarker) getItems().get_Item(index);
    }

    /**
     * Returns true at the first item whose ObjectHelper.typeOf result is the same Class object as
     * type, and false for an empty or exhausted list. On either return the finally block disposes
     * the iterator when it is Disposable.
     */
    public final boolean contains2(Class<?> type) {
        Iterator iterator = getItems().getIterator();
        try {
            do {
                if (!iterator.hasNext()) {
                    return false;
                }
            } while (ObjectHelper.typeOf((TagMarker) iterator.next()) != type);
            return true;
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    public Object get_Item(int index) {
        return itemAt(index);
    }
}
