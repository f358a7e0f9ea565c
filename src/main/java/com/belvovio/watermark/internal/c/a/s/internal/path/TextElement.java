package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The PersistDirectoryAtom record (MS-PPT 2.13.24, type 6002, 0x1772), an atom whose body is kept as read.
 */
public class TextElement extends PrimitiveBase {
    public TextElement() {
        super(6002);
    }
}
