package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The FontEmbedFlags10Atom record (MS-PPT 2.13.24, type 13000, 0x32C8), an atom whose body is kept as read.
 */
public class Record13000 extends PrimitiveBase {
    public Record13000() {
        super(13000);
    }
}
