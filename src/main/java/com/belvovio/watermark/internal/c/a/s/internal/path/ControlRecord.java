package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 Represents the record of type 0x177E.
 */
public class ControlRecord extends PrimitiveBase {
    /**
     * 6014 is 0x177E, the record type this class represents.
     */
    ControlRecord() {
        super(6014);
    }
}
