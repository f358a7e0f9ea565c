/*
 * Gives the empty record base a record type of 0 and adds no other behavior.
 */
package com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmf;

import com.belvovio.watermark.internal.c.a.s.internal.records.base.EmptyRecord;

/**
 * WMF Record - NULL or UNKNOWN
 */
public final class WmfEmptyRecord extends EmptyRecord
{
    @Override
    public int getRecordType()
    {
        return 0;
    }
}
