/*
 * A collection whose items are read back as strings; get_Item delegates to getString, so a
 * non-String item raises ClassCastException.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.lookup.Collections.CollectionBase;

class StringCollection extends CollectionBase {
    public final String getString(int index) {
        return (String) getItems().get_Item(index);
    }

    @Override
    public Object get_Item(int x0) {
        return getString(x0);
    }
}
