/*
 * Rebuilds slot 0 as an object-array record. It reads a version, a length, an offset and a count,
 * then count shorts and count float points. Two conditional steps sit on this path: the lowest bit
 * of the length turns the shorts into a name, and a value of 1 from getOffset adds a six-field
 * transform matrix.
 */
package com.belvovio.watermark.internal.codec.graphics.metafile.internal.rewriters;

import com.belvovio.watermark.internal.c.a.s.internal.arrayio.PrimitiveArrays;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.TransformMatrix;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.SixFieldReader;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordArrayFactory;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordHandler;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.records2.ObjectArrayRecord;

public class ObjectArrayRecordRewriter extends RecordHandler
{
    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream)
    {
        ObjectArrayRecord rec = new ObjectArrayRecord(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        rec.setVersion(reader.readInt32());
        // Masking with 0xFFFFFFFFL keeps the 32-bit value unsigned in a long, so all-ones bits
        // give 4294967295 rather than -1.
        rec.setLength(reader.readUInt32() & 0xFFFFFFFFL);
        rec.setOffset16(reader.readUInt32());
        rec.setCount(reader.readInt32());
        // The same count sizes both this short array and the point array read below.
        rec.setValues(PrimitiveArrays.readShorts(rec.getCount(), reader));
        // Lowest bit set: a name is decoded from the values read above
        if ((rec.getLength() & 1L) > 0L)
        {
            // The name comes from the shorts already in memory, so this step takes no bytes from
            // the stream.
            rec.setName(PrimitiveArrays.shortsToString(rec.getValues()));
        }
        
        // The points follow the shorts directly in the stream, whether or not a name was built.
        rec.setItems(RecordArrayFactory.readFloatPointArrayUnsigned(rec.getCount(), reader));
        // A value of exactly 1 means a transform matrix follows
        if ((rec.getOffset() & 0xFFFFFFFFL) == 1L)
        {
            // The SixFieldReader result is cast to TransformMatrix. It consumes bytes only in this
            // branch, so records without the transform end right after the points.
            rec.setTransform((TransformMatrix)new SixFieldReader().read(reader));
        }
        
        records[0] = rec;
        return true;
    }
}
