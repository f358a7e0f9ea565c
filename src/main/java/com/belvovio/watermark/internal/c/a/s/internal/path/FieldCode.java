package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The FooterMetaCharAtom record (MS-PPT 2.13.24, type 4090, 0x0FFA), an atom whose body is kept as read.
 */
public class FieldCode extends ParagraphRecord {
    public FieldCode(Paragraph owner) {
        super(owner);
        getHeader().setType(4090);
        // A record made in code: the character at text position 0 (position, 4 bytes, MS-PPT
        // 2.13.24); read() replaces it.
        setData(new byte[4]);
    }
}
