/*
 * Two-level kerning map: the outer key is a row index, and each inner Hashtable2 maps value.index
 * to a KernValue. addValue keeps the first value stored for a pair and ignores later ones. getRow
 * returns null for an absent row.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.lookup.Collections.Hashtable2;

class KernTable extends Hashtable2 {
    public final void addValue(int index, KernValue value) {
        if (!super.containsKey(index)) {
            super.set_Item(index, new Hashtable2());
        }
        Hashtable2 row = ((Hashtable2) super.get_Item(index));
        if (!row.containsKey(value.index)) {
            row.addItem(value.index, value);
        }
    }

    public final Hashtable2 getRow(int index) {
        if (super.containsKey(index)) {
            return ((Hashtable2) super.get_Item(index));
        }
        return null;
    }
}
