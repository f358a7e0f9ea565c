package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The complex property 0x0380 of a shape's property table (MS-ODRAW 2.3), the shape name (wzName): its
 * data follows the table's fixed part, and the fixed part gives its size.
 */
public class ComplexProperty896 extends ByteArrayProperty {
    public ComplexProperty896(int id, int size) {
        super(id, size);
    }

    public ComplexProperty896(int id, byte[] value) {
        super(id, value);
    }
}
