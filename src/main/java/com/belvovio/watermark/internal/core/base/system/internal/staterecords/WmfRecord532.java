package com.belvovio.watermark.internal.core.base.system.internal.staterecords;

import com.belvovio.watermark.internal.c.a.s.internal.records.base.PointRecord;

/**
 * WMF Record - MOVETO, the new current position (MS-WMF 2.3.5): y, then x.
 */
public final class WmfRecord532 extends PointRecord
{

    public WmfRecord532()
    {
    }

    public WmfRecord532(int x, int y)
    {
        super(x, y);
    }

    @Override
    public int getRecordType()
    {
        return 0x0214;
    }
}
