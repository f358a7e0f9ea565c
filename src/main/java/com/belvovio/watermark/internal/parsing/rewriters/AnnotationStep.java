/*
 * Decodes one record's payload into an ObjectRecord2 and puts it in slot 0 of the array, which
 * serves as an in/out parameter. It reads, in order, a signed object id, an unsigned slot value
 * narrowed to int, and a pen rectangle in the ShortRectangle form. It then reads a brush rectangle
 * whose encoding depends on a flag.
 */
package com.belvovio.watermark.internal.parsing.rewriters;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.ShortRectangle;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.QuadByteReader;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.QuadFieldReader;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordHandler;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.records2.ObjectRecord2;

public class AnnotationStep extends RecordHandler {
    @Override
    public boolean parseRecords(BaseRecord[] baseRecords, Stream stream)
    {
        final ObjectRecord2 outRecord = new ObjectRecord2(baseRecords[0]);
        final BinaryReader binaryReader = new BinaryReader(stream);

        outRecord.setObjectId(binaryReader.readInt());
        outRecord.setSlot((int) binaryReader.readUInt());
        outRecord.setPenRef((ShortRectangle)new QuadByteReader().read(binaryReader));
            
        // The flag picks the brush encoding. When it is set, QuadByteReader yields a
        // ShortRectangle; when it is clear, QuadFieldReader yields a FloatRectangle.
        if (outRecord.isFlag14Set())
        {
            outRecord.setBrushRef((ShortRectangle)new QuadByteReader().read(binaryReader));
        }
        else
        {
            outRecord.setBrushRef((FloatRectangle)new QuadFieldReader().read(binaryReader));
        }

        baseRecords[0] = outRecord;
        return true; 
    }
}
