/*
 * Reads and writes a record whose body is one color reference, kept on a ColorRef object. Either
 * method throws ArgumentException for a Pen of any other type.
 */
package com.belvovio.watermark.internal.c.a.i.t.handlers;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.ColorRef;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.WmfRecord;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.system.Type;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.content.internal.operators.WmfReader;
import com.belvovio.watermark.internal.c.a.i.t.writer.WmfWriter;

public class ColorRefRecordHandler extends RecordHandler
{
    @Override
    public void readRecordBody(Pen pen, WmfReader reader, WmfRecord record)
    {
        ColorRef colorRef = TypeHelper.tryCast(pen, ColorRef.class);
        // A null cast means the pen is another record type, and the message names both runtime
        // types.
        if (colorRef == null)
        {
            throw new ArgumentException(StringHelper.concat(new String[] { Type.getType(this).getName(), " don't read object ", Type.getType(pen).getName() }));
        }

        colorRef.setColorRef(reader.readColorRef());
    }

    @Override
    public void writeRecordBody(Pen pen, WmfWriter writer)
    {
        ColorRef colorRef = TypeHelper.tryCast(pen, ColorRef.class);
        if (colorRef == null)
        {
            throw new ArgumentException(StringHelper.concat(new String[] { Type.getType(this).getName(), " don't write object ", Type.getType(pen).getName() }));
        }

        // writeInt24 puts bits 16–23 first, then bits 8–15, then bits 0–7, then a zero byte, so
        // 0x112233 is written as the bytes 11 22 33 00.
        writer.writeInt24(colorRef.getColorRef());
    }
}
