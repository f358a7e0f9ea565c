/*
 * Gives a ShortRecord the record type 0x012A and adds no parsing or playback.
 */
package com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords;

import com.belvovio.watermark.internal.c.a.s.internal.records.base.ShortRecord;

public final class WmfClipRecord extends ShortRecord
{
    @Override
    public int getRecordType()
    {
        return 0x012A;
    }
}
