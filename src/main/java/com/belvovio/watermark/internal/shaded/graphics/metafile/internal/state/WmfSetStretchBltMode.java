package com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state;

import com.belvovio.watermark.internal.c.a.s.internal.records.base.ShortRecord;

/**
 * META_SETSTRETCHBLTMODE (MS-WMF 2.3.5.23): how stretched bitmaps lose rows and columns; the renderer scales with its own interpolation, so nothing is played.
 */
public final class WmfSetStretchBltMode extends ShortRecord {
    @Override
    public int getRecordType() {
        return 0x0107;
    }
}
