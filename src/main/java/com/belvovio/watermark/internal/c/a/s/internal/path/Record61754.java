package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TimeSetBehavior record (MS-PPT 2.13.24, type 61754, 0xF13A), an atom whose body is kept as read.
 */
public class Record61754 extends PrimitiveBase {
    public Record61754() {
        super(61754);
    }
}
