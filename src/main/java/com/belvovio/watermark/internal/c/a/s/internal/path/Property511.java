package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The line style Boolean properties: the fixed property 0x01FF of a shape's property table (MS-ODRAW
 * 2.3), a set of flags with their use bits, stored under type 511.
 */
public class Property511 extends FlagProperty {
    public Property511(long data) {
        super(511, false, data);
    }
}
