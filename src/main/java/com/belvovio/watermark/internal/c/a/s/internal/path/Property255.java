package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The geometry text Boolean properties: the fixed property 0x00FF of a shape's property table (MS-ODRAW
 * 2.3), a set of flags with their use bits, stored under type 255.
 */
public class Property255 extends FlagProperty {
    public Property255(long data) {
        super(255, false, data);
    }
}
