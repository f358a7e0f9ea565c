/*
 * Header record with no payload fields whose setFlags rejects every nonzero value.
 */
package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

public class PaddedRecord extends HeaderRecord {
    public PaddedRecord(Record record) {
        super(record);
    }

    @Override
    public short getFlags() {
        return super.getFlags();
    }

    @Override
    public void setFlags(short value) {
        // The copying constructor writes flags directly, so this check applies only to later
        // calls.
        if (value != 0) {
            throw new ArgumentOutOfRangeException("value");
        }

        super.setFlags(value);
    }

}
