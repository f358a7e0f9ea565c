/*
 * Reads an arc-style record into an ArcRecord2 and puts it in slot 0 of the array. It reads two
 * floats, a start angle and a sweep angle, and then a bounding rectangle. A flag on the record
 * decides which of two rectangle encodings follows the angles.
 */
package com.belvovio.watermark.internal.parsing.rewriters;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.RectangleBase;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.ShortRectangle;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.QuadByteReader;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.QuadFieldReader;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordHandler;
import com.belvovio.watermark.internal.c.a.s.internal.records2.ArcRecord2;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;

public class FontStep extends RecordHandler {
    @Override
    public boolean parseRecords(BaseRecord[] baseRecords, Stream stream)
    {
        final ArcRecord2 outRecord = new ArcRecord2(baseRecords[0]);
        final BinaryReader binaryReader = new BinaryReader(stream);

        // The two angles come before the rectangle in the stream, so these reads must stay ahead
        // of the rectangle read.
        outRecord.setStartAngle(binaryReader.readFloat());
        outRecord.setSweepAngle(binaryReader.readFloat());

        RectangleBase rect;
        // When the first flag is set, the rectangle is read as a ShortRectangle through
        // QuadByteReader; otherwise it is read as a FloatRectangle through QuadFieldReader. Both
        // are held as RectangleBase so that one setter accepts either.
        if (outRecord.hasFirstFlag())
        {
            rect = (ShortRectangle) new QuadByteReader().read(binaryReader);
        }
        else
        {
            rect = (FloatRectangle) new QuadFieldReader().read(binaryReader);
        }

        outRecord.setRectangleData(rect);

        baseRecords[0] = outRecord;
        return true; 
    }
}
