package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ExternalHyperlinkFlagsAtom record (MS-PPT 2.13.24, type 4120, 0x1018), an atom whose body is kept as read.
 */
public class FieldResult extends PrimitiveBase {
    public FieldResult() {
        super(4120);
    }
}
