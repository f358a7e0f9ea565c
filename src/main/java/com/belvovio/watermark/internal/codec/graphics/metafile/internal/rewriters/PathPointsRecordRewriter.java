/*
 * Rebuilds slot 0 as a path-points record. It reads a brush id and an unsigned count, then that
 * many points, either short or float depending on flag 14.
 */
package com.belvovio.watermark.internal.codec.graphics.metafile.internal.rewriters;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordArrayFactory;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordHandler;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.records2.PathPointsRecord;

public class PathPointsRecordRewriter extends RecordHandler
{
    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream)
    {
        PathPointsRecord rec = new PathPointsRecord(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        rec.setBrushId(reader.readInt32());
        rec.setCount(reader.readUInt32());
        // With flag 14 set, the points are read as shorts; otherwise they are read as floats. In
        // both cases the count read just above decides how many points are read.
        if (rec.isFlag14Set())
        {
            rec.setPointData(RecordArrayFactory.readShortPointArray(rec.getCount(), reader));
        }
        else
        {
            rec.setPointData(RecordArrayFactory.readFloatPointArray(rec.getCount(), reader));
        }
        
        records[0] = rec;
        return true;
    }
}
