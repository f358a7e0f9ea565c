package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The SlideNumberMetaCharAtom record (MS-PPT 2.13.24, type 4056, 0x0FD8), an atom whose body is kept as read.
 */
public class Record4056 extends ParagraphRecord {
    public Record4056(Paragraph owner) {
        super(owner);
        getHeader().setType(4056);
        // A record made in code: the character at text position 0 (position, 4 bytes, MS-PPT
        // 2.13.24); read() replaces it.
        setData(new byte[4]);
    }
}
