package com.belvovio.watermark.internal.core.base.system.internal.staterecords;

import com.belvovio.watermark.internal.c.a.s.internal.records.base.ShortRecord;

/**
 * WMF Record - SETBKMODE, the background mix mode: 1 TRANSPARENT, 2 OPAQUE (MS-WMF 2.3.5): one 16-bit value.
 */
public final class WmfRecord258 extends ShortRecord
{

    public WmfRecord258()
    {
    }

    public WmfRecord258(short value)
    {
        super(value);
    }

    @Override
    public int getRecordType()
    {
        return 0x0102;
    }
}
