/*
 * Abstract record base adding no state; the constructor only hands the source record up.
 */
package com.belvovio.watermark.internal.metafile.records;

public abstract class AbstractStyleRecord extends EmfRecord {
    protected AbstractStyleRecord(EmfRecord source) {
        super(source);
    }
}
