/*
 * Base for TIFF tag values backed by an array. It derives the count and stored size from
 * getDataBuffer and getElementSize. When an entry is written, it chooses between an offset, a zero
 * int or the subclass's padded inline bytes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.tiffvalues;

import com.belvovio.watermark.internal.c.a.s.internal.binarystreams.ArrayStreamReader;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffDataType;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

public abstract class TiffValue extends TiffDataType
{
	public abstract long getElementSize();
	
	public abstract ArrayUtil getDataBuffer();
	
	@Override
	public final long getCount()
	{
		long res = 0;
		if (this.getDataBuffer() != null)
		{
			res = TypeUtils.toLong(this.getDataBuffer().getLength(), 9);
		}
		
		return res;
	}
	
	@Override
	public final long getValueSize()
	{
		// For example, 3 ints give 4 * 3 = 12 bytes, which is kept, while 2 single bytes give 2,
		// which becomes 0.
		long res = TypeUtils.toLong(TypeUtils.toLong(this.getElementSize(), 10) * TypeUtils.toLong(this.getCount(), 10), 10);
		// values of up to 4 bytes are stored inline in the entry
		if (TypeUtils.toLong(res, 10) <= 4)
		{
			res = 0;
		}
		
		return res;
	}
	
	protected TiffValue(int tag)
	{
		super(tag);
	}
	
	@Override
	protected final void writeDataWithOffset(ArrayStreamReader dataStream, long dataOffset)
	{
		// A non-zero size means the data lives elsewhere, so only its offset goes into the entry.
		// With no buffer a zero int is written, and otherwise the subclass writes the value
		// inline.
		if (TypeUtils.toLong(this.getValueSize(), 10) > 0)
		{
			dataStream.writeLong(dataOffset);
		}
		else if (this.getDataBuffer() == null)
		{
			dataStream.writeInt(0);
		}
		else
		{
			this.writePadded(dataStream);
		}
	}
	
	protected abstract void writePadded(ArrayStreamReader dataStream);
}
