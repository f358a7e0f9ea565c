/*
 * Collection of ItemList objects, where get_Item delegates to groupAt so that untyped index access
 * returns the same list.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.lookup.Collections.CollectionBase;

public class ItemListGroup extends CollectionBase {

    public final void add(ItemList item) {
        getItems().addItem(item);
    }

    public final ItemList groupAt(int index) {
        return (ItemList) getItems().get_Item(index);
    }

    @Override
    public Object get_Item(int index) {
        return groupAt(index);
    }
}
