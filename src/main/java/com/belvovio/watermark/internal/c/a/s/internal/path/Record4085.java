package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The UserEditAtom record (MS-PPT 2.13.24, type 4085, 0x0FF5), an atom whose body is kept as read.
 */
public class Record4085 extends UserEditAtom {
    public Record4085() {
        super(4085);
    }
}
