package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The GridSpacing10Atom record (MS-PPT 2.13.24, type 1037, 0x040D), an atom whose body is kept as read.
 */
public class SetPixelRecord extends PrimitiveBase {
    public SetPixelRecord() {
        super(1037);
    }
}
