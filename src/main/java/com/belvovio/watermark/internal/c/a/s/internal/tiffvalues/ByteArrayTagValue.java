/*
 * Holds a TIFF tag value made of signed bytes and moves it between the object and an
 * ArrayStreamReader. A value of up to four bytes goes into the entry itself through writePadded. A
 * longer value goes to the data area through writeData, and readData finds it again by following
 * the offset stored in the entry.
 */
package com.belvovio.watermark.internal.c.a.s.internal.tiffvalues;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ArrayCloner;
import com.belvovio.watermark.internal.c.a.s.internal.binarystreams.ArrayStreamReader;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffDataType;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

public final class ByteArrayTagValue extends TiffValue
{
	/**
	 * getDataBuffer wraps this array, so the base class derives the count from its length at one
	 * byte per element.
	 */
	private byte[] bytes;
	
	public ByteArrayTagValue(int tag)
	{
		super(tag);
	}
	
	@Override
	public ArrayUtil getDataBuffer()
	{
		return ArrayUtil.wrap(this.bytes);
	}
	
	@Override
	public long getElementSize()
	{
		return 1;
	}
	
	@Override
	public int getType()
	{
		return 6;
	}
	
	@Override
	public Object getValue()
	{
		return this.bytes;
	}
	
	@Override
	public void setValue(Object value)
	{
		if ((value != null) && !TypeUtils.isInstance(value, byte[].class))
		{
			throw new ArgumentException("Only signed byte array is supported.");
		}
		
		this.bytes = TypeUtils.cast(value, byte[].class);
	}
	
	@Override
	public long writeData(ArrayStreamReader dataStream)
	{
		if (dataStream == null)
		{
			throw new ArgumentNullException("dataStream");
		}
		
		long res = 0;
		// Arrays of four bytes or fewer are written inline by writePadded, so nothing goes to the
		// data area and the result is 0. For 6 bytes, all 6 are written here and 6 is returned.
		if ((this.bytes != null) && (this.bytes.length > 4))
		{
			dataStream.writeBytesCopy(this.bytes);
			res = TypeUtils.toLong(this.bytes.length, 9);
		}
		
		return res;
	}
	
	@Override
	protected void readData(ArrayStreamReader dataStream, long valueSize)
	{
		if (TypeUtils.toLong(valueSize, 10) <= 4)
		{
			// A size of four or less means the bytes sit in the entry's value field, so no seek is
			// needed.
			this.bytes = dataStream.readBytesLarge(valueSize);
		}
		else
		{
			// Longer data lives elsewhere, so the field holds an offset that is read first and
			// then seeked to.
			long dataPointer = TypeUtils.toLong(dataStream.readLong(), 10);
			dataStream.seek(dataPointer, 0);
			this.bytes = dataStream.readBytesLarge(valueSize);
		}
	}
	
	@Override
	protected TiffDataType createCopy()
	{
		return new ByteArrayTagValue(this.getUnsignedTag());
	}
	
	@Override
	protected void copyTo(TiffDataType target)
	{
		((ByteArrayTagValue)target).bytes = ArrayCloner.cloneBytes(this.bytes);
		super.copyTo(target);
	}
	
	@Override
	protected void writePadded(ArrayStreamReader dataStream)
	{
		dataStream.writeBytesCopy(this.bytes);
		// Zero-pads up to four bytes, so three bytes get one zero byte. writeDataWithOffset calls
		// this when the value fits inline.
		dataStream.writeBytes(new byte[4 - this.bytes.length]);
	}
}
