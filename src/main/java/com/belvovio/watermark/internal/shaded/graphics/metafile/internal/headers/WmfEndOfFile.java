package com.belvovio.watermark.internal.shaded.graphics.metafile.internal.headers;

import com.belvovio.watermark.internal.c.a.s.internal.records.base.EmptyRecord;

/**
 * META_EOF (MS-WMF 2.3.2.1): the end of the records.
 */
public final class WmfEndOfFile extends EmptyRecord {
    @Override
    public int getRecordType() {
        return 0x0000;
    }
}
