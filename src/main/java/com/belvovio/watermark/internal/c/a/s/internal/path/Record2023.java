package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The SoundDataBlob record (MS-PPT 2.13.24, type 2023, 0x07E7), an atom whose body is kept as read.
 */
public class Record2023 extends PrimitiveBase {
    public Record2023() {
        super(2023);
    }
}
