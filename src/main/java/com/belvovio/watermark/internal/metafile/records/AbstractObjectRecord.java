/*
 * Abstract record base with no fields of its own; it only passes the source record up.
 */
package com.belvovio.watermark.internal.metafile.records;

public abstract class AbstractObjectRecord extends EmfRecord {
    protected AbstractObjectRecord(EmfRecord source) {
        super(source);
    }
}
