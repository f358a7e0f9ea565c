package com.belvovio.watermark.internal.metafile.records2;

/**
 * Rectangle payload comes from RectRecordBase; no processing is overridden here.
 */
public final class Code32Record extends RectRecordBase {
    @Override
    public int getRecordType() {
        return 32;
    }
}
