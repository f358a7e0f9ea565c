package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The RoundTripShapeId12Atom record (MS-PPT 2.13.24, type 1055, 0x041F), an atom whose body is kept as read.
 */
public class Record1055 extends PrimitiveBase {
    public Record1055() {
        super(1055);
    }
}
