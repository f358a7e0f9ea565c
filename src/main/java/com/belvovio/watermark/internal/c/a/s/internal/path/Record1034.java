package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ExternalObjectListAtom record (MS-PPT 2.13.24, type 1034, 0x040A), an atom whose body is kept as read.
 */
public class Record1034 extends PrimitiveBase {
    public Record1034() {
        super(1034);
    }
}
