/*
 * Rebuilds slot 0 as a polygon record from a list of integer rectangles. The number of rectangles
 * comes from the record's object id. Each rectangle is four values, X, Y, width and height, read
 * as unsigned bytes when the record is compressed and as 16-bit integers otherwise. The filled
 * array is stored as the record's path points.
 */
package com.belvovio.watermark.internal.codec.graphics.metafile.internal.rewriters;

import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordHandler;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.records2.PolygonRecord;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

public class PolygonRecordRewriter extends RecordHandler
{
    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream)
    {
        PolygonRecord rec = new PolygonRecord(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        // The array length is rec.getObjectId(), so an id of 3 means three rectangles, and 12
        // values, are read.
        IntRectangle[] rectArray = (IntRectangle[])ArrayUtil.asArray(ArrayUtil.newArray(TypeUtils.typeOf(IntRectangle.class), rec.getObjectId()));
        if (rec.isCompressed())
        {
            for (int i = 0; i < rectArray.length; i++)
            {
                // Masking with 0xFF keeps each byte in the range 0 to 255; for example, a byte
                // read as -56 becomes 200.
                rectArray[i].setX((int)reader.readByte() & 0xFF);
                rectArray[i].setY((int)reader.readByte() & 0xFF);
                rectArray[i].setWidth((int)reader.readByte() & 0xFF);
                rectArray[i].setHeight((int)reader.readByte() & 0xFF);
            }
        }
        else
        {
            for (int i = 0; i < rectArray.length; i++)
            {
                // The uncompressed form uses four 16-bit reads per rectangle, so each rectangle
                // takes 8 bytes instead of 4.
                rectArray[i].setX(reader.readInt16());
                rectArray[i].setY(reader.readInt16());
                rectArray[i].setWidth(reader.readInt16());
                rectArray[i].setHeight(reader.readInt16());
            }
        }
        
        // The rectangles are stored only after every read has finished, so the record holds the
        // complete array.
        rec.setPathPoints(rectArray);
        records[0] = rec;
        return true;
    }
}
