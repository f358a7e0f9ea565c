/*
 * Base for records that hold a 16-byte rectangle followed by a region. read parses the rectangle
 * and the region header. readFrom writes the rectangle, the region's size and the region itself,
 * so the data size is 20 plus that size.
 */
package com.belvovio.watermark.internal.records;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.region.RectangleRegion;
import com.belvovio.watermark.internal.util.ByteUtil;

import java.awt.Rectangle;
import java.io.IOException;

public abstract class RectangleBodyRecord extends Record
{
	Rectangle rect;
	public RectangleRegion body;
	
	@Override
	public void read (byte[] data, int index, int size) throws RenderException, IOException
	{
		this.rect = ByteUtil.readRectangle(data, index);
		index += 16;
		
		// skip the stored region size
		index += 4;
		
		body = new RectangleRegion();
		// The stored size is skipped, and the region later reports its own size through
		// getRecordSize.
		body.readHeader(data, index);
	}
	
	@Override
	public int getDataSize ()
	{
		return 20 + body.getRecordSize();
	}
	
	@Override
	public int readFrom (byte[] data, int offset)
	{
		ByteUtil.writeRect(data, offset, this.rect);
		offset += 16;
		
		ByteUtil.writeInt(data, offset, body.getRecordSize());
		offset += 4;
		
		offset = body.writeRegion(data, offset);
		return offset;
	}
}
