package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The PhotoAlbumInfo10Atom record (MS-PPT 2.13.24, type 14002, 0x36B2), an atom whose body is kept as read.
 */
public class BulletInfo extends PrimitiveBase {
    public BulletInfo() {
        super(14002);
    }
}
