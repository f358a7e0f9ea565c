package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TimeIterateData record (MS-PPT 2.13.24, type 61760, 0xF140), an atom whose body is kept as read.
 */
public class Record61760 extends PrimitiveBase {
    public Record61760() {
        super(61760);
    }
}
