/*
 * Reads an image-drawing record into a DrawImagePointsRecord and puts it in slot 0 of the array.
 * It reads an image attributes id, a source unit, a source rectangle and a point count, then that
 * many points. Flags on the record decide which of three point encodings is read.
 */
package com.belvovio.watermark.internal.parsing.rewriters;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.QuadFieldReader;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordArrayFactory;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordHandler;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.records2.DrawImagePointsRecord;

public class PageObjectStep extends RecordHandler {
    @Override
    public boolean parseRecords(BaseRecord[] baseRecords, Stream stream)
    {
        final DrawImagePointsRecord outRecord = new DrawImagePointsRecord(baseRecords[0]);
        final BinaryReader binaryReader = new BinaryReader(stream);

        outRecord.setImageAttributesId(binaryReader.readInt());
        outRecord.setSrcUnit((int) binaryReader.readUInt());
        outRecord.setSrcRect((FloatRectangle)new QuadFieldReader().read(binaryReader));
        // The count is read as a signed int and passed unchanged to the array readers, where it
        // sets how many points they read.
        outRecord.setCount(binaryReader.readInt());

        // The relative flag takes precedence: when it is set, the compact form is read even if the
        // compressed flag is also set. Otherwise the compressed flag selects short points, and
        // with neither flag set float points are read.
        if (outRecord.isRelative())
        {
            outRecord.setPoints(RecordArrayFactory.readCompactPointArray(outRecord.getCount(), binaryReader));
        }
        else if (outRecord.isCompressed())
        {
            outRecord.setPoints(RecordArrayFactory.readShortPointArray(outRecord.getCount(), binaryReader));
        }
        else
        {
            outRecord.setPoints(RecordArrayFactory.readFloatPointArray(outRecord.getCount(), binaryReader));
        }

        baseRecords[0] = outRecord;
        return true;
    }
}
