package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The fixed property 0x039F of a shape's property table (MS-ODRAW 2.3): its 32-bit value,
 * stored under type 927.
 */
public class Property927 extends AttributeEntry {
    public Property927(long data) {
        super(927, false, data);
    }
}
