package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The blip Boolean properties: the fixed property 0x013F of a shape's property table (MS-ODRAW
 * 2.3), a set of flags with their use bits, stored under type 319.
 */
public class Property319 extends FlagProperty {
    public Property319(long data) {
        super(319, false, data);
    }

    public Property319() {
        this(0);
    }
}
