/*
 * Concrete nibble record with no members beyond the copying constructor.
 */
package com.belvovio.watermark.internal.properties;

public class NibbleHeaderRecord extends NibbleBaseRecord {

    public NibbleHeaderRecord(Record record) {
        super(record);
    }

}
