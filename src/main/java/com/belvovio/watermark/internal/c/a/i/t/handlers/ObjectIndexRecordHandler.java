/*
 * Reads and writes a record whose body is one 16-bit object index, kept on an ObjectIndex. Either
 * method throws ArgumentException for any other Pen type.
 */
package com.belvovio.watermark.internal.c.a.i.t.handlers;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.ObjectIndex;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.WmfRecord;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.system.Type;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.content.internal.operators.WmfReader;
import com.belvovio.watermark.internal.c.a.i.t.writer.WmfWriter;

public class ObjectIndexRecordHandler extends RecordHandler
{
    @Override
    public void readRecordBody(Pen pen, WmfReader reader, WmfRecord record)
    {
        ObjectIndex objectIndex = TypeHelper.tryCast(pen, ObjectIndex.class);
        // A null cast means the pen is another record type, and the message names both this
        // handler's and the pen's runtime types.
        if (objectIndex == null)
        {
            throw new ArgumentException(StringHelper.concat(new String[] { Type.getType(this).getName(), " don't read object ", Type.getType(pen).getName() }));
        }

        objectIndex.setObjectIndex(reader.readWord());
    }

    @Override
    public void writeRecordBody(Pen pen, WmfWriter writer)
    {
        ObjectIndex objectIndex = TypeHelper.tryCast(pen, ObjectIndex.class);
        if (objectIndex == null)
        {
            throw new ArgumentException(StringHelper.concat(new String[] { Type.getType(this).getName(), " don't write object ", Type.getType(pen).getName() }));
        }

        // writeWord keeps the low 16 bits and writes them low byte first, so index 300 (0x012C)
        // becomes 2C 01.
        writer.writeWord(objectIndex.getObjectIndex());
    }
}
