package com.belvovio.watermark.internal.c.a.s.internal.dh;

/** A paint of a page by its kind: 1 a picture, 2 encoded picture data, 0 a colour. */
public abstract class j {
    /** The kind. */
    public abstract int if__2();
}
