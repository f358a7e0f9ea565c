package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The PresentationAdvisorFlags9Atom record (MS-PPT 2.13.24, type 6010, 0x177A), an atom whose body is kept as read.
 */
public class Record6010 extends PrimitiveBase {
    public Record6010() {
        super(6010);
    }
}
