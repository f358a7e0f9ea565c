/*
 * Reads and writes a mapping-mode record whose body is one 16-bit value, kept on a MapMode. Either
 * method throws ArgumentException for any other Pen type.
 */
package com.belvovio.watermark.internal.c.a.i.t.handlers;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.MapMode;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.WmfRecord;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.system.Type;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.content.internal.operators.WmfReader;
import com.belvovio.watermark.internal.c.a.i.t.writer.WmfWriter;

public class MapModeRecordHandler extends RecordHandler
{
    @Override
    public void readRecordBody(Pen pen, WmfReader reader, WmfRecord record)
    {
        MapMode mapMode = TypeHelper.tryCast(pen, MapMode.class);
        // A null cast means the pen is another record type, and the message names both runtime
        // types.
        if (mapMode == null)
        {
            throw new ArgumentException(StringHelper.concat(new String[] { Type.getType(this).getName(), " don't read object ", Type.getType(pen).getName() }));
        }

        mapMode.setMapMode(reader.readInt16());
    }

    @Override
    public void writeRecordBody(Pen pen, WmfWriter writer)
    {
        MapMode mapMode = TypeHelper.tryCast(pen, MapMode.class);
        if (mapMode == null)
        {
            throw new ArgumentException(StringHelper.concat(new String[] { Type.getType(this).getName(), " don't write object ", Type.getType(pen).getName() }));
        }

        // writeWord keeps only the low 16 bits and writes them low byte first, so a mode of 8
        // becomes the bytes 08 00.
        writer.writeWord(mapMode.getMapMode());
    }
}
