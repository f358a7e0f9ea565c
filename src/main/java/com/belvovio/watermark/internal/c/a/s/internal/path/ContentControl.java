package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TextMasterStyle9Atom record (MS-PPT 2.13.24, type 4013, 0x0FAD), an atom whose body is kept as read.
 */
public class ContentControl extends PrimitiveBase {
    public ContentControl() {
        super(4013);
    }
}
