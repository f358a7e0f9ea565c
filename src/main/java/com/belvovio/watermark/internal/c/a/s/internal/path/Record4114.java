package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ExternalCdAudioAtom record (MS-PPT 2.13.24, type 4114, 0x1012), an atom whose body is kept as read.
 */
public class Record4114 extends PrimitiveBase {
    public Record4114() {
        super(4114);
    }
}
