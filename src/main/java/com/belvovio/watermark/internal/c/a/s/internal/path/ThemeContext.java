package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ExternalOleControlAtom record (MS-PPT 2.13.24, type 4091, 0x0FFB), an atom whose body is kept as read.
 */
public class ThemeContext extends PrimitiveBase {
    public ThemeContext() {
        super(4091);
    }
}
