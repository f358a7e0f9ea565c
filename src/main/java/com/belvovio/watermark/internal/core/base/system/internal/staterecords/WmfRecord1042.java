package com.belvovio.watermark.internal.core.base.system.internal.staterecords;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.AbstractRecord;
import com.belvovio.watermark.internal.util.ByteUtil;

import java.io.IOException;

/**
 * WMF Record - SCALEVIEWPORTEXT (MS-WMF 2.3.5.21): the viewport extents are multiplied by
 * xNum / xDenom and yNum / yDenom; stored yDenom, yNum, xDenom, xNum. A scale factor is kept as
 * the nearest fraction whose 16-bit denominator is as large as the numerator allows.
 */
public final class WmfRecord1042 extends AbstractRecord
{
    private short xNum;
    private short xDenom;
    private short yNum;
    private short yDenom;

    public WmfRecord1042()
    {
    }

    public WmfRecord1042(float scaleX, float scaleY)
    {
        this.xDenom = denominator(scaleX);
        this.xNum = (short) Math.round(scaleX * this.xDenom);
        this.yDenom = denominator(scaleY);
        this.yNum = (short) Math.round(scaleY * this.yDenom);
    }

    private static short denominator(float scale)
    {
        float magnitude = Math.abs(scale);
        return magnitude <= 1 ? Short.MAX_VALUE : (short) Math.max(1, Math.floor(Short.MAX_VALUE / magnitude));
    }

    @Override
    public void parse(byte[] data, int offset, int sizeInWords) throws RenderException, IOException
    {
        this.yDenom = ByteUtil.readShort(data, offset);
        this.yNum = ByteUtil.readShort(data, offset + 2);
        this.xDenom = ByteUtil.readShort(data, offset + 4);
        this.xNum = ByteUtil.readShort(data, offset + 6);
    }

    @Override
    public int getRecordType()
    {
        return 0x0412;
    }

    @Override
    public int byteSize()
    {
        return 8;
    }

    @Override
    public int readFrom(byte[] buffer, int offset)
    {
        ByteUtil.writeShort(buffer, offset, this.yDenom);
        ByteUtil.writeShort(buffer, offset + 2, this.yNum);
        ByteUtil.writeShort(buffer, offset + 4, this.xDenom);
        ByteUtil.writeShort(buffer, offset + 6, this.xNum);
        return offset + 8;
    }
}
