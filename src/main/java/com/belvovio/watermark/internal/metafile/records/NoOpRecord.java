/*
 * Record with no state beyond what it passes up from a source record.
 */
package com.belvovio.watermark.internal.metafile.records;

public class NoOpRecord extends EmfRecord {
    public NoOpRecord(EmfRecord source) {
        super(source);
    }
}
