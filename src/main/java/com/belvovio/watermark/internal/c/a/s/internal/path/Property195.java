package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The fixed property 0x00C3 of a shape's property table (MS-ODRAW 2.3): its 32-bit value,
 * stored under type 195.
 */
public class Property195 extends AttributeEntry {
    public Property195(long data) {
        super(195, false, data);
    }
}
