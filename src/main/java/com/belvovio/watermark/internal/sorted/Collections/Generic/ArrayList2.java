package com.belvovio.watermark.internal.sorted.Collections.Generic;

import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

import java.util.Iterator;

/** A list of objects, as the platform's non-generic ArrayList: a {@link GenericList} of Object. */
public class ArrayList2 extends GenericList<Object> {
    public ArrayList2() {
        super();
    }

    public ArrayList2(int capacity) {
        super(capacity);
    }

    /** The enumerator over the items, in order. */
    @Override
    public Collection2<Object> getIterator() {
        final Iterator<Object> items = iterator();
        return new Collection2<Object>() {
            public boolean hasNext() {
                return items.hasNext();
            }

            public Object next() {
                return items.next();
            }

            public void remove() {
                items.remove();
            }
        };
    }

    /** Copies every item into the array, starting at index (.NET ArrayList.CopyTo(Array, int)). */
    public void copyTo(ArrayUtil array, int index) {
        ArrayUtil.wrap(toArray()).copyTo(array, index);
    }

    /** Copies every item into the array from its start (.NET ArrayList.CopyTo(Array)). */
    public void copyAllTo(ArrayUtil array) {
        copyTo(array, 0);
    }
}
