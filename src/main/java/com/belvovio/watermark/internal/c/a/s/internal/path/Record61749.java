package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TimeColorBehavior record (MS-PPT 2.13.24, type 61749, 0xF135), an atom whose body is kept as read.
 */
public class Record61749 extends PrimitiveBase {
    public Record61749() {
        super(61749);
    }
}
