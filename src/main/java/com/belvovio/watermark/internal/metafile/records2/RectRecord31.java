package com.belvovio.watermark.internal.metafile.records2;

/**
 * Rectangle payload comes from RectRecordBase; no processing is overridden here.
 */
public final class RectRecord31 extends RectRecordBase {
    @Override
    public int getRecordType() {
        return 31;
    }
}
