package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TimeVariant of type float record (MS-PPT 2.13.24, type 61762, 0xF142), an atom whose body is kept as read.
 */
public class TimeVariantRecord2 extends BodyRecord {
    public TimeVariantRecord2() {
        super();
    }
}
