package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The complex property 0x00C5 of a shape's property table (MS-ODRAW 2.3), the font name of a text effect (gtextFont): its
 * data follows the table's fixed part, and the fixed part gives its size.
 */
public class ComplexProperty197 extends ByteArrayProperty {
    public ComplexProperty197(int id, int size) {
        super(id, size);
    }
}
