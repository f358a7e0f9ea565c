package com.belvovio.watermark.internal.core.base.system.internal.staterecords;

import com.belvovio.watermark.internal.c.a.s.internal.records.base.PointRecord;

/**
 * WMF Record - OFFSETVIEWPORTORG, the offset added to the viewport origin (MS-WMF 2.3.5): y, then x.
 */
public final class WmfRecord529 extends PointRecord
{

    public WmfRecord529()
    {
    }

    public WmfRecord529(int x, int y)
    {
        super(x, y);
    }

    @Override
    public int getRecordType()
    {
        return 0x0211;
    }
}
