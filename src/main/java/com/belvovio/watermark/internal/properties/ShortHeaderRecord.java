/*
 * Header record without payload fields whose setFlags accepts only zero.
 */
package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

public class ShortHeaderRecord extends HeaderRecord {

    public ShortHeaderRecord(Record record) {
        super(record);
    }

    @Override
    public short getFlags() {
        return super.getFlags();
    }

    @Override
    public void setFlags(short value) {
        // Nonzero values throw before the stored flags change, and flags copied by the constructor
        // skip this check.
        if (value != 0) {
            throw new ArgumentOutOfRangeException("value");
        }

        super.setFlags(value);
    }

}
