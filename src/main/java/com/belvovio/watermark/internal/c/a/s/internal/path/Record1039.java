package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The RoundTripColorMapping12Atom record (MS-PPT 2.13.24, type 1039, 0x040F), an atom whose body is kept as read.
 */
public class Record1039 extends PrimitiveBase {
    public Record1039() {
        super(1039);
    }
}
