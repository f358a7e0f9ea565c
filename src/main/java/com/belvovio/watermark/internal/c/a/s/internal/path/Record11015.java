package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The DiagramBuildAtom record (MS-PPT 2.13.24, type 11015, 0x2B07), an atom whose body is kept as read.
 */
public class Record11015 extends PrimitiveBase {
    public Record11015() {
        super(11015);
    }
}
