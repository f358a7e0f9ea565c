/*
 * A Hashtable2 keyed by int. getItem casts whatever value is stored under the key to ItemEntry.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.lookup.Collections.Hashtable2;

class ItemTable extends Hashtable2 {

    public final void insertItem(int index, ItemEntry value) {
        super.addItem(index, value);
    }

    public final ItemEntry getItem(int index) {
        return (ItemEntry) super.get_Item(index);
    }
}
