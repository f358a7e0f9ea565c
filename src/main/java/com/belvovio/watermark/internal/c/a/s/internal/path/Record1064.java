package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The RoundTripCustomTableStyles12Atom record (MS-PPT 2.13.24, type 1064, 0x0428), an atom whose body is kept as read.
 */
public class Record1064 extends PrimitiveBase {
    public Record1064() {
        super(1064);
    }
}
