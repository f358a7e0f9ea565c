package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TextCharsAtom record (MS-PPT 2.13.24, type 4000, 0x0FA0), an atom whose body is kept as read.
 */
public class FormatType23 extends ParagraphRecord {
    public FormatType23(Paragraph owner) {
        super(owner);
        getHeader().setType(4000);
    }
}
