package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TimeSequenceData record (MS-PPT 2.13.24, type 61761, 0xF141), an atom whose body is kept as read.
 */
public class Record61761 extends PrimitiveBase {
    public Record61761() {
        super(61761);
    }
}
