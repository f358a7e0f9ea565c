/*
 * Reads and writes a device-independent bitmap record. The body has seven header fields in a fixed
 * order, followed by pixel data that DibPixels handles. The read side passes the color usage and
 * the record size on to DibPixels.readPixels, and the write side emits the same fields in the same
 * order before DibPixels.writePixels.
 */
package com.belvovio.watermark.internal.c.a.i.t.handlers;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.DibBitmap;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.WmfRecord;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.system.Type;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.content.internal.operators.WmfReader;
import com.belvovio.watermark.internal.c.a.i.t.writer.WmfWriter;

public class DibBitmapRecordHandler extends RecordHandler
{
    @Override
    public void readRecordBody(Pen pen, WmfReader reader, WmfRecord record)
    {
        DibBitmap dib = TypeHelper.tryCast(pen, DibBitmap.class);
        if (dib == null)
        {
            throw new ArgumentException(StringHelper.concat(new String[] { Type.getType(this).getName(), " don't read object ", Type.getType(pen).getName() }));
        }

        // These seven reads run in the same order as the writes in writeRecordBody, because the
        // body carries no field tags. Reordering either side shifts every later field.
        dib.setColorUsage(reader.readWord());
        dib.setScanCount(reader.readWord());
        dib.setStartScan(reader.readWord());
        dib.setPoint1(reader.getPointReader().readPoint());
        dib.setHeight(reader.readWord());
        dib.setWidth(reader.readWord());
        dib.setPoint2(reader.getPointReader().readPoint());

        // read pixels
        DibPixels.readPixels(dib.getPixels(), reader, dib.getColorUsage(), record.getSize());
    }

    @Override
    public void writeRecordBody(Pen pen, WmfWriter writer)
    {
        DibBitmap dib = TypeHelper.tryCast(pen, DibBitmap.class);
        if (dib == null)
        {
            throw new ArgumentException(StringHelper.concat(new String[] { Type.getType(this).getName(), " don't write object ", Type.getType(pen).getName() }));
        }

        writer.writeWord(dib.getColorUsage());
        writer.writeWord(dib.getScanCount());
        writer.writeWord(dib.getStartScan());
        // Both points are written Y before X through writePointYX, not X before Y as writePoint
        // would write them.
        writer.writePointYX(dib.getPoint1Holder().getPoint());
        writer.writeWord(dib.getHeight());
        writer.writeWord(dib.getWidth());
        writer.writePointYX(dib.getPoint2Holder().getPoint());

        // write pixels
        DibPixels.writePixels(dib.getPixels(), writer);
    }
}
