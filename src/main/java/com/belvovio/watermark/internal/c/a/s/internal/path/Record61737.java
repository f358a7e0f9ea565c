package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TimeModifier record (MS-PPT 2.13.24, type 61737, 0xF129), an atom whose body is kept as read.
 */
public class Record61737 extends PrimitiveBase {
    public Record61737() {
        super(61737);
    }
}
