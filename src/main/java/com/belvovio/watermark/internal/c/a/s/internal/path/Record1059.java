package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The RoundTripOArtTextStyles12Atom record (MS-PPT 2.13.24, type 1059, 0x0423), an atom whose body is kept as read.
 */
public class Record1059 extends PrimitiveBase {
    public Record1059() {
        super(1059);
    }
}
