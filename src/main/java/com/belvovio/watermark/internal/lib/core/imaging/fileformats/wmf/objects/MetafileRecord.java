package com.belvovio.watermark.internal.lib.core.imaging.fileformats.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * A WMF record as read from a metafile: it keeps the record type of its header.
 */
public class MetafileRecord extends Pen
{
    public MetafileRecord(int recordType)
    {
        setRecordType(recordType);
    }
}
