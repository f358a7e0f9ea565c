package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TextBytesAtom record (MS-PPT 2.13.24, type 4008, 0x0FA8), an atom whose body is kept as read.
 */
public class Alignment extends ParagraphRecord {
    public Alignment(Paragraph owner) {
        super(owner);
        getHeader().setType(4008);
    }
}
