package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The group shape Boolean properties: the fixed property 0x03BF of a shape's property table (MS-ODRAW
 * 2.3), a set of flags with their use bits, stored under type 959.
 */
public class Property959 extends FlagProperty {
    public Property959(long data) {
        super(959, false, data);
    }
}
