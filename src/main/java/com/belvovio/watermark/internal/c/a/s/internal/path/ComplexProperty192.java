package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The complex property 0x00C0 of a shape's property table (MS-ODRAW 2.3), the Unicode text of a text effect (gtextUNICODE): its
 * data follows the table's fixed part, and the fixed part gives its size.
 */
public class ComplexProperty192 extends ByteArrayProperty {
    public ComplexProperty192(int id, int size) {
        super(id, size);
    }
}
