package com.belvovio.watermark.internal.c.a.i.t.records;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.BkMode;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.DibBitmap;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.EndOfFileRecord;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.LayoutMode;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.MapMode;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.MapperValues;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;
import com.belvovio.watermark.internal.exceptions.ArgumentException;

/**
 * The RecordFunction of a WMF record (MS-WMF 2.1.1.1 RecordType), as its header gives it.
 */
public final class RecordFunctions
{
    public static final int META_EOF = 0x0000;
    public static final int META_SETBKMODE = 0x0102;
    public static final int META_SETMAPMODE = 0x0103;
    public static final int META_SETLAYOUT = 0x0149;
    public static final int META_SETMAPPERFLAGS = 0x0231;
    public static final int META_SETDIBTODEV = 0x0D33;

    private RecordFunctions()
    {
    }

    /**
     * The type the record was read with; for a record made in code, the one record its class
     * stands for. A ColorRef (META_SETBKCOLOR or META_SETTEXTCOLOR) or an ObjectIndex
     * (META_SELECTOBJECT, META_DELETEOBJECT or META_SELECTPALETTE) made in code has to be given its
     * type.
     */
    public static short getFunctionId(Pen record)
    {
        if (record.getRecordType() >= 0)
        {
            return (short) record.getRecordType();
        }

        if (record instanceof EndOfFileRecord)
        {
            return META_EOF;
        }

        if (record instanceof BkMode)
        {
            return META_SETBKMODE;
        }

        if (record instanceof MapMode)
        {
            return META_SETMAPMODE;
        }

        if (record instanceof LayoutMode)
        {
            return META_SETLAYOUT;
        }

        if (record instanceof MapperValues)
        {
            return META_SETMAPPERFLAGS;
        }

        if (record instanceof DibBitmap)
        {
            return META_SETDIBTODEV;
        }

        throw new ArgumentException("The record type of " + record.getClass().getName() + " is not set");
    }
}
