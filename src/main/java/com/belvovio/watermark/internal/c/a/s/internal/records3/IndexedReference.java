/*
 * Reads, sizes and writes a record that holds an int combine index and an optional rectangle
 * region, then has the context combine that region using the index. The record's first int is the
 * region's byte size; read skips it and writeTo recomputes it from the region.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records3;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.util.ByteUtil;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.region.RectangleRegion;
import com.belvovio.watermark.internal.records.Record;

import java.io.IOException;

public final class IndexedReference extends Record
{
	int index;
	RectangleRegion reference;
	
	@Override
	public void read(byte[] data, int index, int recordLength) throws RenderException, IOException
	{
		// The leading size int is skipped here because the region's own header supplies its
		// length.
		index += 4;
		this.index = ByteUtil.readInt(data, index);
		index += 4;
		// A region is read only while the cursor is still before recordLength; otherwise reference
		// stays null, and process then passes null to combineRegion.
		if (index < recordLength)
		{
			reference = new RectangleRegion();
			index += reference.readHeader(data, index);
		}
		else
		{
			reference = null;
		}
	}
	
	@Override
	public int getRecordType()
	{
		return 0x4B;
	}
	
	@Override
	public int getDataSize()
	{
		return 8 + ((reference != null) ? reference.getRecordSize() : 0);
	}
	
	@Override
	public int writeTo(byte[] data, int index)
	{
		// Writes 0 as the size when there is no region, which matches the 8 fixed bytes that
		// getDataSize counts.
		ByteUtil.writeInt(data, index, ((reference != null) ? reference.getRecordSize() : 0));
		index += 4;
		ByteUtil.writeInt(data, index, this.index);
		index += 4;
		if (reference != null)
		{
			index = reference.writeRegion(data, index);
		}
		return index;
	}
	
	@Override protected void process(MetafileContext context, Metafile stream, int parentStep) throws RenderException
	{
		context.combineRegion(reference, this.index);
	}
}
