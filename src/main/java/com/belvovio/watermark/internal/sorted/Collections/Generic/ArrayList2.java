package com.belvovio.watermark.internal.sorted.Collections.Generic;

/** A list of objects, as the platform's non-generic ArrayList: a {@link GenericList} of Object. */
public class ArrayList2 extends GenericList<Object> {
    public ArrayList2() {
        super();
    }

    public ArrayList2(int capacity) {
        super(capacity);
    }
}
