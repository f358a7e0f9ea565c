package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The SlidePersistAtom record (MS-PPT 2.13.24, type 1011, 0x03F3), an atom whose body is kept as read.
 */
public class Record1011 extends TextParagraph {
    public Record1011(Paragraph owner) {
        super(owner);
        getHeader().setType(1011);
    }
}
