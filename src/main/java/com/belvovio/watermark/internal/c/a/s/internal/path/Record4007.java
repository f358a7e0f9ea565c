package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TextBookmarkAtom record (MS-PPT 2.13.24, type 4007, 0x0FA7), an atom whose body is kept as read.
 */
public class Record4007 extends ParagraphRecord {
    public Record4007(Paragraph owner) {
        super(owner);
        getHeader().setType(4007);
    }
}
