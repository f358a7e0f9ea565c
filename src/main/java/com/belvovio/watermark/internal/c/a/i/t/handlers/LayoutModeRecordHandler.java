/*
 * Reads and writes a layout-mode record whose body is one signed 16-bit value, kept on a
 * LayoutMode. Either method throws ArgumentException for any other Pen type, and the message names
 * both the handler's and the pen's runtime types.
 */
package com.belvovio.watermark.internal.c.a.i.t.handlers;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.LayoutMode;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.WmfRecord;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.system.Type;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.content.internal.operators.WmfReader;
import com.belvovio.watermark.internal.c.a.i.t.writer.WmfWriter;

public class LayoutModeRecordHandler extends RecordHandler
{
    @Override
    public void readRecordBody(Pen pen, WmfReader reader, WmfRecord record)
    {
        LayoutMode layoutMode = TypeHelper.tryCast(pen, LayoutMode.class);
        // A null cast means the pen is not a LayoutMode, and the record is refused instead of
        // being read into the wrong object.
        if (layoutMode == null)
        {
            throw new ArgumentException(StringHelper.concat(new String[] { Type.getType(this).getName(), " don't read object ", Type.getType(pen).getName() }));
        }

        layoutMode.setLayoutMode(reader.readInt16());
    }

    @Override
    public void writeRecordBody(Pen pen, WmfWriter writer)
    {
        LayoutMode layoutMode = TypeHelper.tryCast(pen, LayoutMode.class);
        if (layoutMode == null)
        {
            throw new ArgumentException(StringHelper.concat(new String[] { Type.getType(this).getName(), " don't write object ", Type.getType(pen).getName() }));
        }

        // The short cast keeps only the low 16 bits of getLayoutMode, so values outside
        // -32768..32767 wrap before writeInt16 writes them low byte first.
        writer.writeInt16((short)layoutMode.getLayoutMode());
    }
}
