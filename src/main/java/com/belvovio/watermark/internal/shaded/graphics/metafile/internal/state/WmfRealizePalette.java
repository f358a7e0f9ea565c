package com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state;

import com.belvovio.watermark.internal.c.a.s.internal.records.base.EmptyRecord;

/**
 * META_REALIZEPALETTE (MS-WMF 2.3.5.8): maps the logical palette to the system palette; colours are played as RGB, so nothing is played.
 */
public final class WmfRealizePalette extends EmptyRecord {
    @Override
    public int getRecordType() {
        return 0x0035;
    }
}
