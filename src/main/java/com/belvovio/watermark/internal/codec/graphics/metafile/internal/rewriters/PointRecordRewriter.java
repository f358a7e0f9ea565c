/*
 * Rebuilds slot 0 as a point record. It reads two unsigned 32-bit values, X and then Y, and
 * returns true.
 */
package com.belvovio.watermark.internal.codec.graphics.metafile.internal.rewriters;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordHandler;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.records2.PointRecord;

public class PointRecordRewriter extends RecordHandler
{
    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream)
    {
        PointRecord rec = new PointRecord(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        // X must be read before Y, because the reads follow the byte order of the payload.
        rec.setX(reader.readUInt32());
        rec.setY(reader.readUInt32());
        records[0] = rec;
        return true;
    }
}
