package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ExternalOleObjectStg record (MS-PPT 2.13.24, type 4113, 0x1011), an atom whose body is kept as read.
 */
public class Record4113 extends PrimitiveBase {
    public Record4113() {
        super(4113);
    }
}
