/*
 * Reads and writes a record whose body is one 32-bit integer, kept on a MapperValues object.
 * Either method throws ArgumentException for any other Pen type.
 */
package com.belvovio.watermark.internal.c.a.i.t.handlers;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.MapperValues;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.WmfRecord;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.system.Type;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.content.internal.operators.WmfReader;
import com.belvovio.watermark.internal.c.a.i.t.writer.WmfWriter;

public class MapperValuesRecordHandler extends RecordHandler
{
    @Override
    public void readRecordBody(Pen pen, WmfReader reader, WmfRecord record)
    {
        MapperValues mapperValues = TypeHelper.tryCast(pen, MapperValues.class);
        // A null cast means the pen is another record type, and the message names both this
        // handler's and the pen's runtime types.
        if (mapperValues == null)
        {
            throw new ArgumentException(StringHelper.concat(new String[] { Type.getType(this).getName(), " don't read object ", Type.getType(pen).getName() }));
        }

        mapperValues.setMapperValues(reader.readInt32());
    }

    @Override
    public void writeRecordBody(Pen pen, WmfWriter writer)
    {
        MapperValues mapperValues = TypeHelper.tryCast(pen, MapperValues.class);
        if (mapperValues == null)
        {
            throw new ArgumentException(StringHelper.concat(new String[] { Type.getType(this).getName(), " don't write object ", Type.getType(pen).getName() }));
        }

        // writeInt32 writes four bytes low byte first, so 0x01020304 goes out as 04 03 02 01.
        writer.writeInt32(mapperValues.getMapperValues());
    }
}
