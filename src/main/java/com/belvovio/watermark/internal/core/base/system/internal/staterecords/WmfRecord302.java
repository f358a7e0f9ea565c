package com.belvovio.watermark.internal.core.base.system.internal.staterecords;

import com.belvovio.watermark.internal.c.a.s.internal.records.base.ShortRecord;
import com.belvovio.watermark.internal.drawing.StringFormat;

/**
 * WMF Record - SETTEXTALIGN (MS-WMF 2.3.5.24): the TextAlignmentMode flags of a string format.
 * The horizontal alignment near, center and far gives TA_LEFT (0), TA_CENTER (6) and TA_RIGHT
 * (2); the line alignment far gives TA_BOTTOM (8), near and center TA_TOP (0), as GDI has no
 * vertical centring.
 */
public final class WmfRecord302 extends ShortRecord
{

    public WmfRecord302()
    {
    }

    public WmfRecord302(StringFormat format)
    {
        super(textAlign(format));
    }

    private static int textAlign(StringFormat format)
    {
        int align = 0;
        if (format.getAlignment() == 1)
            align |= 6;
        else if (format.getAlignment() == 2)
            align |= 2;
        if (format.getLineAlignment() == 2)
            align |= 8;
        return align;
    }

    @Override
    public int getRecordType()
    {
        return 0x012E;
    }
}
