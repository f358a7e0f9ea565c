package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The GenericDateMetaCharAtom record (MS-PPT 2.13.24, type 4088, 0x0FF8), an atom whose body is kept as read.
 */
public class Record4088 extends ParagraphRecord {
    public Record4088(Paragraph owner) {
        super(owner);
        getHeader().setType(4088);
    }
}
