package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The StyleTextPropAtom record (MS-PPT 2.13.24, type 4001, 0x0FA1), an atom whose body is kept as read.
 */
public class Record4001 extends ParagraphRecord {
    public Record4001(Paragraph owner) {
        super(owner);
        getHeader().setType(4001);
    }
}
