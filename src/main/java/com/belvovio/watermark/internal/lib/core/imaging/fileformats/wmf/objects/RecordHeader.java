package com.belvovio.watermark.internal.lib.core.imaging.fileformats.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.WmfRecord;

/**
 * The fixed part of a WMF record (MS-WMF 2.3): RecordSize, the record's size in 16-bit words, and
 * RecordFunction, its type (2.1.1.1).
 */
public class RecordHeader extends WmfRecord
{
    private final long size;
    private final int recordType;

    public RecordHeader(long size, int recordType)
    {
        this.size = size;
        this.recordType = recordType;
    }

    @Override
    public long getSize()
    {
        return size;
    }

    public int getRecordType()
    {
        return recordType;
    }
}
