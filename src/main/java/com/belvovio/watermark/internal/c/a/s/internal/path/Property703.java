package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The 3-D object Boolean properties: the fixed property 0x02BF of a shape's property table (MS-ODRAW
 * 2.3), a set of flags with their use bits, stored under type 703.
 */
public class Property703 extends FlagProperty {
    public Property703(long data) {
        super(703, false, data);
    }
}
