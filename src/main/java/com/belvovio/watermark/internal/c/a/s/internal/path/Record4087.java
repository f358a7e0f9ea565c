package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The DateTimeMetaCharAtom record (MS-PPT 2.13.24, type 4087, 0x0FF7), an atom whose body is kept as read.
 */
public class Record4087 extends ParagraphRecord {
    public Record4087(Paragraph owner) {
        super(owner);
        getHeader().setType(4087);
    }
}
