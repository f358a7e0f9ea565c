package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The fixed property 0x00C4 of a shape's property table (MS-ODRAW 2.3): its 32-bit value,
 * stored under type 196.
 */
public class Property196 extends AttributeEntry {
    public Property196(long data) {
        super(196, false, data);
    }
}
