/*
 * Rebuilds slot 0 as a rectangles record. It reads an unsigned count, then that many rectangles,
 * either short or float depending on the first flag.
 */
package com.belvovio.watermark.internal.codec.graphics.metafile.internal.rewriters;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordArrayFactory;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordHandler;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.records2.RectsRecord;

public class RectsRecordRewriter extends RecordHandler
{
    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream)
    {
        RectsRecord rec = new RectsRecord(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        rec.setCount(reader.readUInt32());
        // With the first flag set, the rectangles use the short form, and otherwise the float
        // form. RecordArrayFactory reads exactly count rectangles either way.
        if (rec.hasFirstFlag())
        {
            rec.setRectData(RecordArrayFactory.readShortRectangleArray(rec.getCount(), reader));
        }
        else
        {
            rec.setRectData(RecordArrayFactory.readFloatRectangleArray(rec.getCount(), reader));
        }
        
        records[0] = rec;
        return true;
    }
}
