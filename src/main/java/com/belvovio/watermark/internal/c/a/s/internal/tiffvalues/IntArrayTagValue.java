/*
 * Holds a TIFF tag value of signed 32-bit integers, four bytes per element. One integer fills the
 * entry's four-byte field and is written by writePadded. Two or more are written to the data area
 * by writeData, and readData reads them back by following an offset.
 */
package com.belvovio.watermark.internal.c.a.s.internal.tiffvalues;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ArrayCloner;
import com.belvovio.watermark.internal.c.a.s.internal.binarystreams.ArrayStreamReader;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffDataType;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

public final class IntArrayTagValue extends TiffValue
{
	/**
	 * getDataBuffer wraps this array, so the base class derives the count and value size from its
	 * length.
	 */
	private int[] ints;
	
	public IntArrayTagValue(int tag)
	{
		super(tag);
	}
	
	@Override
	public ArrayUtil getDataBuffer()
	{
		return ArrayUtil.wrap(this.ints);
	}
	
	@Override
	public long getElementSize()
	{
		return 4;
	}
	
	@Override
	public int getType()
	{
		return 9;
	}
	
	@Override
	public Object getValue()
	{
		return this.ints;
	}
	
	@Override
	public void setValue(Object value)
	{
		if ((value != null) && !TypeUtils.isInstance(value, int[].class))
		{
			throw new ArgumentException("Only signed integer array is supported.");
		}
		
		this.ints = TypeUtils.cast(value, int[].class);
	}
	
	@Override
	public long writeData(ArrayStreamReader dataStream)
	{
		if (dataStream == null)
		{
			throw new ArgumentNullException("dataStream");
		}
		
		long res = 0;
		// A single int fits inline, so only arrays of two or more are written here. For 3 ints the
		// result is 3 * 4 = 12 bytes.
		if ((this.ints != null) && (this.ints.length > 1))
		{
			dataStream.writeInts(this.ints);
			res = TypeUtils.toLong(TypeUtils.toLong(TypeUtils.toLong(this.ints.length, 9), 10) * 4, 10);
		}
		
		return res;
	}
	
	@Override
	protected void readData(ArrayStreamReader dataStream, long valueSize)
	{
		// A count of one means the integer is stored in the entry's value field itself.
		if (TypeUtils.toLong(Long.valueOf(valueSize), 10) == 1)
		{
			this.ints = dataStream.readInts(1);
		}
		else
		{
			// For other counts the field holds an offset, which is read first and then seeked to
			// before reading the elements.
			long dataPointer = TypeUtils.toLong(dataStream.readLong(), 10);
			dataStream.seek(dataPointer, 0);
			this.ints = dataStream.readIntsUnsigned(valueSize);
		}
	}
	
	@Override
	protected TiffDataType createCopy()
	{
		return new IntArrayTagValue(this.getUnsignedTag());
	}
	
	@Override
	protected void copyTo(TiffDataType target)
	{
		((IntArrayTagValue)target).ints = ArrayCloner.cloneInts(this.ints);
		super.copyTo(target);
	}
	
	@Override
	protected void writePadded(ArrayStreamReader dataStream)
	{
		dataStream.writeInts(this.ints);
		// Pads to four bytes. One int needs no padding (4 - 4 = 0), and an empty array is written
		// as four zero bytes.
		dataStream.writeBytes(new byte[4 - (this.ints.length * 4)]);
	}
}
