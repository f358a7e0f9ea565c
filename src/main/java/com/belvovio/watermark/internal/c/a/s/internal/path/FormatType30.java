package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TimeCondition record (MS-PPT 2.13.24, type 61736, 0xF128), an atom whose body is kept as read.
 */
public class FormatType30 extends PrimitiveBase {
    public FormatType30() {
        super(61736);
    }
}
