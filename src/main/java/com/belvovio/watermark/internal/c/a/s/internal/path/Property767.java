package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The 3-D style Boolean properties: the fixed property 0x02FF of a shape's property table (MS-ODRAW
 * 2.3), a set of flags with their use bits, stored under type 767.
 */
public class Property767 extends FlagProperty {
    public Property767(long data) {
        super(767, false, data);
    }
}
