package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The MasterTextPropAtom record (MS-PPT 2.13.24, type 4002, 0x0FA2), an atom whose body is kept as read.
 */
public class Record4002 extends ParagraphRecord {
    public Record4002(Paragraph owner) {
        super(owner);
        getHeader().setType(4002);
    }
}
