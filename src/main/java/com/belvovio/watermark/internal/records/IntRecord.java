/*
 * Base for records whose payload is a single four-byte int kept in value. read loads it at index,
 * and readFrom writes it back and returns the offset 4 bytes later, so getSize reports 12.
 * Subclasses supply the type code and playback.
 */
package com.belvovio.watermark.internal.records;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.util.ByteUtil;

import java.io.IOException;

public abstract class IntRecord extends Record
{
	protected int value;
	
	@Override
	public void read (byte[] data, int index, int size) throws RenderException, IOException
	{
		this.value = ByteUtil.readInt(data, index);
	}
	
	@Override
	public int getDataSize ()
	{
		return 4;
	}

	@Override
	public int readFrom (byte[] data, int offset)
	{
		ByteUtil.writeInt(data, offset, this.value);
		offset += 4;
		return offset;
	}
}
