package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The fixed property 0x0181 of a shape's property table (MS-ODRAW 2.3): its 32-bit value,
 * stored under type 385.
 */
public class Property385 extends AttributeEntry {
    public Property385(long data) {
        super(385, false, data);
    }
}
