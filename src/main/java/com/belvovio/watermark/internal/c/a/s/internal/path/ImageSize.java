package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ParaBuildAtom record (MS-PPT 2.13.24, type 11017, 0x2B09), an atom whose body is kept as read.
 */
public class ImageSize extends PrimitiveBase {
    public ImageSize() {
        super(11017);
    }
}
