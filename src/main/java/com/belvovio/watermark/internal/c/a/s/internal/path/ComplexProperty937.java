package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The complex property 0x03A9 of a shape's property table (MS-ODRAW 2.3), complex property 0x03A9: its
 * data follows the table's fixed part, and the fixed part gives its size.
 */
public class ComplexProperty937 extends ByteArrayProperty {
    public ComplexProperty937(int id, int size) {
        super(id, size);
    }
}
