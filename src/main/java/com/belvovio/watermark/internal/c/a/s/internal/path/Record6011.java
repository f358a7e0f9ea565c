package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The HtmlDocInfo9Atom record (MS-PPT 2.13.24, type 6011, 0x177B), an atom whose body is kept as read.
 */
public class Record6011 extends PrimitiveBase {
    public Record6011() {
        super(6011);
    }
}
