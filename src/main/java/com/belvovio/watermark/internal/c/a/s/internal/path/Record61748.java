package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TimeAnimateBehavior record (MS-PPT 2.13.24, type 61748, 0xF134), an atom whose body is kept as read.
 */
public class Record61748 extends PrimitiveBase {
    public Record61748() {
        super(61748);
    }
}
