/*
 * Rebuilds slot 0 as a value record. It reads one signed 32-bit brush id from the stream and
 * returns true.
 */
package com.belvovio.watermark.internal.codec.graphics.metafile.internal.rewriters;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordHandler;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.records2.ValueRecord;

public class ValueRecordRewriter extends RecordHandler
{
    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream)
    {
        ValueRecord rec = new ValueRecord(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        // The brush id is the only payload field, so the stream moves forward by four bytes.
        rec.setBrushId(reader.readInt32());
        records[0] = rec;
        return true;
    }
}
