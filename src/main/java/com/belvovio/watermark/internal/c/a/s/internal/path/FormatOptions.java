package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TextRulerAtom record (MS-PPT 2.13.24, type 4006, 0x0FA6), an atom whose body is kept as read.
 */
public class FormatOptions extends ParagraphRecord {
    public FormatOptions(Paragraph owner) {
        super(owner);
        getHeader().setType(4006);
    }
}
