package com.belvovio.watermark.internal.core.ported.engine.system.collections.generic;

import java.util.ArrayList;

/**
 * A list of items in the order added (.NET List&lt;T&gt;).
 */
public class ItemList<T> extends ArrayList<T> {
    public void addItem(T item) {
        add(item);
    }

    public boolean containsItem(Object item) {
        return contains(item);
    }

    /**
     * Removes the first occurrence of the item.
     *
     * @return true where the item was in the list.
     */
    public boolean removeItem(Object item) {
        return remove(item);
    }

    public T get_Item(int index) {
        return get(index);
    }

    public void removeAt(int index) {
        remove(index);
    }
}
