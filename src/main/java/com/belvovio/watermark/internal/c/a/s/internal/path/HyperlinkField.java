package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The VisualShapeAtom of a text range record (MS-PPT 2.13.24, type 11003, 0x2AFB), an atom whose body is kept as read.
 */
public class HyperlinkField extends PrimitiveBase {
    public HyperlinkField() {
        super(11003);
    }
}
