package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The SlideShowDocInfoAtom record (MS-PPT 2.13.24, type 1025, 0x0401), an atom whose body is kept as read.
 */
public class ListItemCollection extends PrimitiveBase {
    public ListItemCollection() {
        super(1025);
    }
}
