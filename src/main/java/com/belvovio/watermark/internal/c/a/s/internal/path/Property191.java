package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The text Boolean properties: the fixed property 0x00BF of a shape's property table (MS-ODRAW
 * 2.3), a set of flags with their use bits, stored under type 191.
 */
public class Property191 extends FlagProperty {
    public Property191(long data) {
        super(191, false, data);
    }
}
