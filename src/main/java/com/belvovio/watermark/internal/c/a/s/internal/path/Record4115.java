package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ExternalWavAudioEmbeddedAtom record (MS-PPT 2.13.24, type 4115, 0x1013), an atom whose body is kept as read.
 */
public class Record4115 extends PrimitiveBase {
    public Record4115() {
        super(4115);
    }
}
