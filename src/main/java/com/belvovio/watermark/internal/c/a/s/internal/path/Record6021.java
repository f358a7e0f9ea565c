package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The EnvelopeData9Atom record (MS-PPT 2.13.24, type 6021, 0x1785), an atom whose body is kept as read.
 */
public class Record6021 extends PrimitiveBase {
    public Record6021() {
        super(6021);
    }
}
