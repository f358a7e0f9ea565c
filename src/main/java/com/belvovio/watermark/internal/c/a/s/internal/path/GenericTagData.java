package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The BinaryTagDataBlob of an unknown tag record (MS-PPT 2.13.24, type 5003, 0x138B), an atom whose body is kept as read.
 */
public class GenericTagData extends PrimitiveBase {
    public GenericTagData() {
        super(5003);
    }
}
