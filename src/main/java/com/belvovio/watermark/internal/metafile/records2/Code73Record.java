package com.belvovio.watermark.internal.metafile.records2;

import com.belvovio.watermark.internal.records.RectangleBodyRecord;

/**
 * Payload layout comes from RectangleBodyRecord; only the type code 73 is set here.
 */
public final class Code73Record extends RectangleBodyRecord {
    @Override
    public int getRecordType() {
        return 73;
    }
}
