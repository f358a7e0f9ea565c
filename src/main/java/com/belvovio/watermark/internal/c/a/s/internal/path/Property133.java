package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The fixed property 0x0085 of a shape's property table (MS-ODRAW 2.3): its 32-bit value,
 * stored under type 133.
 */
public class Property133 extends AttributeEntry {
    public Property133(long data) {
        super(133, false, data);
    }
}
