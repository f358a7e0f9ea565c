package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The DateTimeMetaCharAtom record (MS-PPT 2.13.24, type 4087, 0x0FF7), an atom whose body is kept as read.
 */
public class Record4087 extends ParagraphRecord {
    public Record4087(Paragraph owner) {
        super(owner);
        getHeader().setType(4087);
        // A record made in code: the character at text position 0 (position, 4 bytes), the
        // date-time format index 0 and three unused bytes (MS-PPT 2.13.24); read() replaces it.
        setData(new byte[8]);
    }
}
