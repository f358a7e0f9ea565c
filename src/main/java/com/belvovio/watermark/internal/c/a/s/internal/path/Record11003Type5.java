package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The VisualShapeAtom of a chart element record (MS-PPT 2.13.24, type 11003, 0x2AFB), an atom whose body is kept as read.
 */
public class Record11003Type5 extends PrimitiveBase {
    public Record11003Type5() {
        super(11003);
    }
}
