package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * A complex property of a shape's property table whose data is an array (IMsoArray, MS-ODRAW
 * 2.2.51: the number of elements, the number allocated and the element size, then the
 * elements), such as the vertices, segment info, guides and connection sites of a shape's
 * geometry, the fill shade colours and the line dash styles.
 */
public class SharedComplexProperty extends ByteArrayProperty {
    public SharedComplexProperty(int id, int size) {
        super(id, size);
    }
}
