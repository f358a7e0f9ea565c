package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The BlipEntity9Atom record (MS-PPT 2.13.24, type 2041, 0x07F9), an atom whose body is kept as read.
 */
public class Record2041 extends PrimitiveBase {
    public Record2041() {
        super(2041);
    }
}
