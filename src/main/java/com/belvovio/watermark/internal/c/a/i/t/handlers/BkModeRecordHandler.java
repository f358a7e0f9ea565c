/*
 * Reads and writes the body of a background-mode record. readRecordBody fills a BkMode from the
 * reader, and writeRecordBody emits it through WmfWriter, which writes the size and function id
 * before calling it. Both methods reject a Pen that is not a BkMode.
 */
package com.belvovio.watermark.internal.c.a.i.t.handlers;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.BkMode;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.WmfRecord;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.system.Type;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.content.internal.operators.WmfReader;
import com.belvovio.watermark.internal.c.a.i.t.writer.WmfWriter;

public class BkModeRecordHandler extends RecordHandler
{
    @Override
    public void readRecordBody(Pen pen, WmfReader reader, WmfRecord record)
    {
        BkMode bkMode = TypeHelper.tryCast(pen, BkMode.class);
        // A null cast means the pen is another record type, and the exception names both this
        // handler's runtime type and the pen's runtime type.
        if (bkMode == null)
        {
            throw new ArgumentException(StringHelper.concat(new String[] { Type.getType(this).getName(), " don't read object ", Type.getType(pen).getName() }));
        }

        bkMode.setBkMode(reader.readInt16());
        // The reserved word is read only when the record size exceeds 4, so a shorter record
        // yields just the mode.
        if ((record.getSize() > 4))
        {
            bkMode.setReserved(reader.readWord());
        }
    }

    @Override
    public void writeRecordBody(Pen pen, WmfWriter writer)
    {
        BkMode bkMode = TypeHelper.tryCast(pen, BkMode.class);
        if (bkMode == null)
        {
            throw new ArgumentException(StringHelper.concat(new String[] { Type.getType(this).getName(), " don't write object ", Type.getType(pen).getName() }));
        }

        writer.writeWord(bkMode.getBkMode());
    }
}
