/*
 * Turns a WMF record header into a record object: type 0x0000 gets the end-of-metafile record, and
 * every other type gets a generic record that keeps its type.
 */
package com.belvovio.watermark.internal.lib.core.imaging.tools.records;

import com.belvovio.watermark.internal.lib.core.imaging.fileformats.wmf.objects.EndOfMetafileRecord;
import com.belvovio.watermark.internal.lib.core.imaging.fileformats.wmf.objects.MetafileRecord;
import com.belvovio.watermark.internal.lib.core.imaging.fileformats.wmf.objects.RecordHeader;

/**
 * Makes the record that a WMF record header announces.
 */
public final class RecordFactory
{
    private RecordFactory()
    {
    }

    public static MetafileRecord create(RecordHeader header)
    {
        // Type 0x0000 is META_EOF, the record that ends a metafile.
        if (header.getRecordType() == 0x0000)
        {
            return new EndOfMetafileRecord();
        }

        return new MetafileRecord(header.getRecordType());
    }
}
