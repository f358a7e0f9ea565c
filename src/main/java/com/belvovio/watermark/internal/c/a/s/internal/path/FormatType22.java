package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The VisualShapeAtom of a shape record (MS-PPT 2.13.24, type 11003, 0x2AFB), an atom whose body is kept as read.
 */
public class FormatType22 extends PrimitiveBase {
    public FormatType22() {
        super(11003);
    }
}
