/*
 * Abstract record base without added fields; its constructor just forwards the source record
 * upward.
 */
package com.belvovio.watermark.internal.metafile.records;

public abstract class AbstractRecord extends EmfRecord {
    protected AbstractRecord(com.belvovio.watermark.internal.metafile.records.EmfRecord source) {
        super(source);
    }
}
