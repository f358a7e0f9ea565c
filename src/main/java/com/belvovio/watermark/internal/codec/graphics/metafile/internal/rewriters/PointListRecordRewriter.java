/*
 * Rebuilds slot 0 as a point-list record. It reads an unsigned count, then that many points in the
 * compact, short or float form.
 */
package com.belvovio.watermark.internal.codec.graphics.metafile.internal.rewriters;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordArrayFactory;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordHandler;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.records2.PointListRecord;

public class PointListRecordRewriter extends RecordHandler
{
    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream)
    {
        PointListRecord rec = new PointListRecord(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        rec.setCount(reader.readUInt32());
        // Flag 11 is checked before flag 14, so a record with both set is read as compact points.
        // Only when neither is set does the float form apply.
        if (rec.hasFlag11())
        {
            rec.setPoints(RecordArrayFactory.readCompactPointArray(rec.getCount(), reader));
        }
        else if (rec.hasFlag14())
        {
            rec.setPoints(RecordArrayFactory.readShortPointArray(rec.getCount(), reader));
        }
        else
        {
            rec.setPoints(RecordArrayFactory.readFloatPointArray(rec.getCount(), reader));
        }
        
        records[0] = rec;
        return true;
    }
}
