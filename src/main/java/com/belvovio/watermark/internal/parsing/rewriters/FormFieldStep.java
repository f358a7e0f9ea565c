/*
 * Reads a brush id followed by a rectangle into a RectDataRecord and puts it in slot 0 of the
 * array. A flag on the record decides whether the rectangle is stored in short or floating-point
 * form.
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
import com.belvovio.watermark.internal.c.a.s.internal.records2.RectDataRecord;

public class FormFieldStep extends RecordHandler {
    @Override
    public boolean parseRecords(BaseRecord[] baseRecords, Stream stream)
    {
        final RectDataRecord outRecord = new RectDataRecord(baseRecords[0]);
        final BinaryReader binaryReader = new BinaryReader(stream);

        // The brush id is an unsigned value narrowed to int, and it must be read before the
        // rectangle.
        outRecord.setBrushId((int) binaryReader.readUInt());

        // When the flag is set, QuadByteReader produces a ShortRectangle; when it is clear,
        // QuadFieldReader produces a FloatRectangle. The choice fixes how many bytes are consumed
        // after the id.
        if (outRecord.hasFlag14())
        {
            outRecord.setRect((ShortRectangle) new QuadByteReader().read(binaryReader));
        }
        else
        {
            outRecord.setRect((FloatRectangle) new QuadFieldReader().read(binaryReader));
        }

        baseRecords[0] = outRecord;
        return true; 
    }
}
