/*
 * add takes Movable values, and both getAt and the overridden get_Item return items cast to
 * Movable. The constructor is package-private.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.lookup.Collections.CollectionBase;

public class MovableCollection extends CollectionBase {
    MovableCollection() {
    }

    public final void add(Movable value) {
        this.getItems().addItem(value);
    }

    public final Movable getAt(int i) {
        return (Movable) this.getItems().get_Item(i);
    }

    @Override
    public Object get_Item(int index) {
        return this.getAt(index);
    }
}
