package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TimeCommandBehavior record (MS-PPT 2.13.24, type 61755, 0xF13B), an atom whose body is kept as read.
 */
public class Record61755 extends PrimitiveBase {
    public Record61755() {
        super(61755);
    }
}
