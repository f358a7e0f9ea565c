package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The NotesAtom record (MS-PPT 2.13.24, type 1009, 0x03F1), an atom whose body is kept as read.
 */
public class Record1009 extends PrimitiveBase {
    public Record1009() {
        super(1009);
    }
}
