/*
 * Base for records whose payload is a single 8-byte point. read parses it into point, and readFrom
 * writes it back and returns the offset 8 bytes later, so getSize reports 16. Subclasses add the
 * type code and any playback through process.
 */
package com.belvovio.watermark.internal.records;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.util.ByteUtil;

import java.awt.Point;
import java.io.IOException;

public abstract class PointValueRecord extends Record
{
	protected Point point;
	
	@Override
	public void read (byte[] data, int index, int size) throws RenderException, IOException
	{
		this.point = ByteUtil.readPoint(data, index);
	}
	
	@Override
	public int getDataSize ()
	{
		return 8;
	}

	@Override
	public int readFrom (byte[] data, int offset)
	{
		ByteUtil.writePoint(data, offset, this.point);
		offset += 8;
		return offset;
	}
}
