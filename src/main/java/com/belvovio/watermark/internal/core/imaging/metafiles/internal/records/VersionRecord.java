/*
 * Wraps a metafile record and keeps one version number, which callers set after construction
 * through setVersion.
 */
package com.belvovio.watermark.internal.core.imaging.metafiles.internal.records;

import com.belvovio.watermark.internal.metafile.records.BaseRecord;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * A record that holds one unsigned 32-bit version value.
 */
public class VersionRecord extends BaseRecord {
    /**
     * A long, so an unsigned 32-bit value up to 4294967295 stays positive.
     */
    private long version;

    public VersionRecord(EmfRecord metafileRecord) {
        super(metafileRecord);
    }

    public final void setVersion(long value) {
        this.version = value;
    }
}
