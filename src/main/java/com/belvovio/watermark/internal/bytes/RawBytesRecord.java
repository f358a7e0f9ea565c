/*
 * Holds an opaque payload under a caller-chosen type code. read copies a slice of the source
 * array, and readFrom writes that copy back unchanged, so the record round-trips without being
 * interpreted.
 */
package com.belvovio.watermark.internal.bytes;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.records.Record;

import java.io.IOException;

public class RawBytesRecord extends Record
{
	private byte[] data;
	private int type;

	public RawBytesRecord(int type)
	{
		this.type = type;
		this.data = null;
	}

	@Override
	public void read(byte[] data, int index, int size)
			throws RenderException, IOException
	{
		// Widening to long keeps index + size from overflowing int, so a huge size is rejected
		// instead of wrapping to a small sum.
		if (size < 0 || index < 0 || (long) index + size > data.length) {
			throw new IOException("Record data out of range");
		}
		this.data = new byte[size];
		for (int i = 0; i < size; i++) {
			this.data[i] = data[index + i];
		}
	}

	@Override
	public int getRecordType() {
		return this.type;
	}

	@Override
	public int getDataSize() {
		return this.data.length;
	}

	@Override
	public int readFrom(byte[] data, int offset) {
		for (int i = 0; i < this.data.length; i++) {
			data[(offset + i)] = this.data[i];
		}
		return offset + this.data.length;
	}
}
