/*
 * Abstract Record subtype that only passes an existing record to the copying constructor.
 */
package com.belvovio.watermark.internal.properties;

public abstract class BaseRecord extends Record {

    protected BaseRecord(Record record) {
        super(record);
    }

}
