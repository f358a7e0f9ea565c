/*
 * Abstract Record subtype whose only member forwards to the copying constructor.
 */
package com.belvovio.watermark.internal.properties;

public abstract class HeaderRecord extends Record {

    protected HeaderRecord(Record record) {
        super(record);
    }

}
