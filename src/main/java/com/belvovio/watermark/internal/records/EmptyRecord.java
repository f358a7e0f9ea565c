/*
 * Base for records with no payload. read ignores its input, the data size is zero and writing
 * returns the offset unchanged, so getSize gives 8.
 */
package com.belvovio.watermark.internal.records;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;

import java.io.IOException;

public abstract class EmptyRecord extends Record
{
	@Override
	public void read(byte[] data, int index, int size) throws RenderException, IOException {
	}

	@Override
	public int getDataSize()
	{
		return 0;
	}

	@Override
	public int readFrom(byte[] data, int offset)
	{
		return offset;
	}
}
