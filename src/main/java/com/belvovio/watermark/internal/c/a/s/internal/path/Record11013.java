package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ChartBuildAtom record (MS-PPT 2.13.24, type 11013, 0x2B05), an atom whose body is kept as read.
 */
public class Record11013 extends PrimitiveBase {
    public Record11013() {
        super(11013);
    }
}
