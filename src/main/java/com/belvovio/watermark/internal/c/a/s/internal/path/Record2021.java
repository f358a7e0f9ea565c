package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The SoundCollectionAtom record (MS-PPT 2.13.24, type 2021, 0x07E5), an atom whose body is kept as read.
 */
public class Record2021 extends PrimitiveBase {
    public Record2021() {
        super(2021);
    }
}
