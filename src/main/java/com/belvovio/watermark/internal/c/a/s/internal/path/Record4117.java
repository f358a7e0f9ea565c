package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The RtfDateTimeMetaCharAtom record (MS-PPT 2.13.24, type 4117, 0x1015), an atom whose body is kept as read.
 */
public class Record4117 extends ParagraphRecord {
    public Record4117(Paragraph owner) {
        super(owner);
        getHeader().setType(4117);
    }
}
