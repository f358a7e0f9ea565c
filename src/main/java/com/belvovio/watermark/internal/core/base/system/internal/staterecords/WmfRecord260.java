package com.belvovio.watermark.internal.core.base.system.internal.staterecords;

import com.belvovio.watermark.internal.c.a.s.internal.records.base.ShortRecord;

/**
 * WMF Record - SETROP2, the foreground binary raster operation (MS-WMF 2.3.5): one 16-bit value.
 */
public final class WmfRecord260 extends ShortRecord
{

    public WmfRecord260()
    {
    }

    public WmfRecord260(short value)
    {
        super(value);
    }

    @Override
    public int getRecordType()
    {
        return 0x0104;
    }
}
