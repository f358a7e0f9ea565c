/*
 * Base for records whose payload is a single 16-byte rectangle. read parses it into rect, and
 * readFrom writes it back and returns offset + 16, so getSize reports 24 including the header.
 */
package com.belvovio.watermark.internal.records;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.util.ByteUtil;

import java.awt.Rectangle;
import java.io.IOException;

public abstract class RectangleRecord extends Record
{
	protected Rectangle rect;
	
	@Override
	public void read (byte[] data, int index, int size) throws RenderException, IOException
	{
		this.rect = ByteUtil.readRectangle(data, index);
		index += 16;
	}
	
	@Override
	public int getDataSize ()
	{
		return 16;
	}
	
	@Override
	public int readFrom (byte[] data, int offset)
	{
		ByteUtil.writeRect(data, offset, this.rect);
		offset += 16;
		return offset;
	}
}
