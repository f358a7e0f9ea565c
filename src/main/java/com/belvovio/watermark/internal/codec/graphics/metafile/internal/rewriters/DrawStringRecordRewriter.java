/*
 * Rebuilds slot 0 as a draw-string record. It reads a brush id, a format id, a string length, a
 * float layout rectangle and the string itself. Any bytes left within the record's data size are
 * kept as padding, which leaves the stream at the record's end.
 */
package com.belvovio.watermark.internal.codec.graphics.metafile.internal.rewriters;

import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding.RecordDecoder;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.QuadFieldReader;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordHandler;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.records2.DrawStringRecord;

public class DrawStringRecordRewriter extends RecordHandler
{
    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream)
    {
        DrawStringRecord rec = new DrawStringRecord(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        // Position is captured before the first field, so the bytes consumed by every read below
        // can be measured afterwards.
        long position = stream.getPosition();
        rec.setBrushId(reader.readInt32());
        rec.setFormatId(reader.readInt32());
        rec.setLength(reader.readInt32());
        rec.setLayoutRect((FloatRectangle)new QuadFieldReader().read(reader));
        // The length read above tells RecordDecoder how much string data to take.
        rec.setStringData(RecordDecoder.readString(rec.getLength(), reader));
        // Whatever remains of the record's data after the fields read above
        rec.setAlignmentPadding(reader.readBytes(rec.getDataSize() - (int)(stream.getPosition() - position)));
        records[0] = rec;
        return true;
    }
}
