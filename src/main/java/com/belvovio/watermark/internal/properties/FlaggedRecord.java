/*
 * Abstract Record subtype adding nothing beyond the copying constructor.
 */
package com.belvovio.watermark.internal.properties;

public abstract class FlaggedRecord extends Record {

    protected FlaggedRecord(Record record) {
        super(record);
    }

}
