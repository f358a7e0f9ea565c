package com.belvovio.watermark.internal.chart.layout.Collections.Generic;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList;

import java.util.Iterator;

/**
 * A list of values sorted by their keys (.NET SortedList&lt;TKey, TValue&gt;), as the binary slide
 * format's readers keep gradient stops by position and worksheet rows and cells by index: its keys
 * (dLm) and its values (dLn) as lists in key order.
 */
public class p<TKey, TValue> extends SortedList<TKey, TValue> {
    public p() {
    }

    /** An empty list with room for the number of entries. */
    public p(int capacity) {
        super(capacity);
    }

    /** A list of the other's entries. */
    public p(p<TKey, TValue> other) {
        super(other);
    }

    /** The keys in their order (.NET SortedList.Keys). */
    public final KeyList<TKey> dLm() {
        KeyList<TKey> list = new KeyList<TKey>();
        for (TKey key : getKeyList()) {
            list.addItem(key);
        }
        return list;
    }

    /** The values in the order of their keys (.NET SortedList.Values). */
    public final KeyList<TValue> dLn() {
        KeyList<TValue> list = new KeyList<TValue>();
        for (TValue value : getValueList()) {
            list.addItem(value);
        }
        return list;
    }

    /** The keys or the values of the list, in key order, with their enumerator (dGa). */
    public static final class KeyList<T> extends ResizableList<T> {
        KeyList() {
        }

        /** The enumerator of the items (.NET GetEnumerator). */
        public Iterator<T> dGa() {
            return iterator();
        }
    }
}
