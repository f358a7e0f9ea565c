/*
 * Replaces the generic record in slot 0 of the array with an arc record built from the stream. It
 * reads a brush id, then start and sweep angles as floats, then a bounding rectangle. The finished
 * record goes back into the same slot, and the method returns true.
 */
package com.belvovio.watermark.internal.codec.graphics.metafile.internal.rewriters;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.ShortRectangle;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.QuadByteReader;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.QuadFieldReader;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordHandler;
import com.belvovio.watermark.internal.c.a.s.internal.records2.ArcRecord;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;

public class ArcRecordRewriter extends RecordHandler
{
    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream)
    {
        // The new record wraps the incoming one, so header state such as the relative flag is
        // available before any payload is read.
        ArcRecord rec = new ArcRecord(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        rec.setBrushId(reader.readInt32());
        rec.setStartAngle(reader.readSingle());
        rec.setSweepAngle(reader.readSingle());
        // The relative flag picks the encoding: QuadByteReader produces a ShortRectangle, and
        // QuadFieldReader produces a FloatRectangle. Whichever reader runs consumes the rest of
        // the payload, so this choice must match how the record was written.
        if (rec.isRelative())
        {
            rec.setRectData((ShortRectangle)new QuadByteReader().read(reader));
        }
        else
        {
            rec.setRectData((FloatRectangle)new QuadFieldReader().read(reader));
        }
        records[0] = rec;
        return true;
    }
}
