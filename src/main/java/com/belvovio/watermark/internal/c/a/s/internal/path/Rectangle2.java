package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OutlineTextRefAtom record (MS-PPT 2.13.24, type 3998, 0x0F9E), an atom whose body is kept as read.
 */
public class Rectangle2 extends ParagraphRecord {
    public Rectangle2(Paragraph owner) {
        super(owner);
        getHeader().setType(3998);
    }
}
