package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The PrintOptionsAtom record (MS-PPT 2.13.24, type 6000, 0x1770), an atom whose body is kept as read.
 */
public class Record6000 extends PrimitiveBase {
    public Record6000() {
        super(6000);
    }
}
