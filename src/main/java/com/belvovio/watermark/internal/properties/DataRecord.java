/*
 * Record that carries a raw byte buffer and accepts only zero through setFlags.
 */
package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

public class DataRecord extends Record {
    private byte[] data;

    public DataRecord(Record record) {
        super(record);
    }

    public final void setData(byte[] value) {
        data = value;
    }

    @Override
    public short getFlags() {
        return super.getFlags();
    }

    @Override
    public void setFlags(short value) {
        // Any nonzero value throws, but flags copied by the Record constructor never pass through
        // this check.
        if (value != 0) {
            throw new ArgumentOutOfRangeException("value");
        }

        super.setFlags(value);
    }

}
