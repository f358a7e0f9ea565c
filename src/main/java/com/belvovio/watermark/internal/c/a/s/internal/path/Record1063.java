package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The RoundTripNotesMasterTextStyles12Atom record (MS-PPT 2.13.24, type 1063, 0x0427), an atom whose body is kept as read.
 */
public class Record1063 extends PrimitiveBase {
    public Record1063() {
        super(1063);
    }
}
