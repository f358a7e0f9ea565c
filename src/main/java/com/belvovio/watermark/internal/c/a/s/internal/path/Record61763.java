package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TimeAnimationValue record (MS-PPT 2.13.24, type 61763, 0xF143), an atom whose body is kept as read.
 */
public class Record61763 extends PrimitiveBase {
    public Record61763() {
        super(61763);
    }
}
