/*
 * Rebuilds slot 0 as a poly-points record. It reads a signed count, then that many points in one
 * of three encodings picked by header flags.
 */
package com.belvovio.watermark.internal.codec.graphics.metafile.internal.rewriters;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordArrayFactory;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordHandler;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.records2.PolyPointsRecord;

public class PolyPointsRecordRewriter extends RecordHandler
{
    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream)
    {
        PolyPointsRecord rec = new PolyPointsRecord(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        rec.setCount(reader.readInt32());
        // The second flag takes priority over the first, so compact points win when both are set.
        // Float points are read only when neither flag is set. The count read above fixes how many
        // points are consumed.
        if (rec.hasSecondFlag())
        {
            rec.setPointData(RecordArrayFactory.readCompactPointArray(rec.getCount(), reader));
        }
        else if (rec.hasFirstFlag())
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
