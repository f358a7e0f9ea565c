package com.belvovio.watermark.internal.c.a.s.internal.records3;

import com.belvovio.watermark.internal.c.a.s.internal.records.EmptyBodyRecord;

/**
 * Record type 0x1C has no fields of its own.
 */
public final class EmptyRecord extends EmptyBodyRecord
{
    @Override
    public int getRecordType()
    {
        return 0x1C;
    }
}
