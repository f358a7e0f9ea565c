package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The HeaderMetaCharAtom record (MS-PPT 2.13.24, type 4089, 0x0FF9), an atom whose body is kept as read.
 */
public class Record4089 extends ParagraphRecord {
    public Record4089(Paragraph owner) {
        super(owner);
        getHeader().setType(4089);
        // A record made in code: the character at text position 0 (position, 4 bytes, MS-PPT
        // 2.13.24); read() replaces it.
        setData(new byte[4]);
    }
}
