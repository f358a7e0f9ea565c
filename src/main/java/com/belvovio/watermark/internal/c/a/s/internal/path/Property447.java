package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The fill style Boolean properties: the fixed property 0x01BF of a shape's property table (MS-ODRAW
 * 2.3), a set of flags with their use bits, stored under type 447.
 */
public class Property447 extends FlagProperty {
    public Property447(long data) {
        super(447, false, data);
    }
}
