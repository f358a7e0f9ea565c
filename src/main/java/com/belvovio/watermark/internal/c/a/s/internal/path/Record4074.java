package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * A record of type 4074 (0x0FEA), an external-object record that MS-PPT does not describe. Its body is kept as read.
 */
public class Record4074 extends PrimitiveBase {
    public Record4074(int instance) {
        super(4074);
        getHeader().setInstance((short) instance);
    }
}
