/*
 * Field token named HOUR, built from the raw bytes and read position.
 */
package com.belvovio.watermark.internal.diagram.connector;

class HourFunction extends FieldToken {
    public HourFunction(byte[] data, int readCount) throws Exception {
        super(data, readCount, "HOUR");
    }
}
