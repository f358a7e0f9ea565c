package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TextSpecialInfoAtom record (MS-PPT 2.13.24, type 4010, 0x0FAA), an atom whose body is kept as read.
 */
public class Record4010 extends ParagraphRecord {
    public Record4010(Paragraph owner) {
        super(owner);
        getHeader().setType(4010);
    }
}
