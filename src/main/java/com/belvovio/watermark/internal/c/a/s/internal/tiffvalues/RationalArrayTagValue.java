/*
 * Holds a TIFF rational-array tag value as RationalLong elements of eight bytes each. A non-empty
 * array is larger than the entry's four-byte field, so writeData always writes to the data area
 * and readData always follows an offset. copyTo gives the copy its own array through copyArray,
 * and writePadded refuses the inline path.
 */
package com.belvovio.watermark.internal.c.a.s.internal.tiffvalues;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.c.a.s.internal.binarystreams.ArrayStreamReader;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.RationalLong;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffDataType;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

public final class RationalArrayTagValue extends TiffValue
{
	/**
	 * Can be set through setValues, which does no type check, or through setValue, which accepts
	 * only RationalLong arrays or null.
	 */
	private RationalLong[] values;
	
	public RationalLong[] getValues()
	{
		return this.values;
	}
	
	public void setValues(RationalLong[] value)
	{
		this.values = value;
	}
	
	public RationalArrayTagValue(int tag)
	{
		super(tag);
	}
	
	@Override
	public ArrayUtil getDataBuffer()
	{
		return ArrayUtil.wrap(this.values);
	}
	
	@Override
	public long getElementSize()
	{
		return 8;
	}
	
	@Override
	public int getType()
	{
		return 5;
	}
	
	@Override
	public Object getValue()
	{
		return this.values;
	}
	
	@Override
	public void setValue(Object value)
	{
		if ((value != null) && !TypeUtils.isInstance(value, RationalLong[].class))
		{
			throw new ArgumentException("Only TiffRational array is supported.");
		}
		
		this.values = TypeUtils.cast(value, RationalLong[].class);
	}
	
	@Override
	public long writeData(ArrayStreamReader dataStream)
	{
		if (dataStream == null)
		{
			throw new ArgumentNullException("dataStream");
		}
		
		// an empty value is still written as one default rational
		RationalLong[] tmp = this.values;
		// Null and empty are treated alike here and replaced by one placeholder element.
		if ((this.values == null) || (this.values.length == 0))
		{
			tmp = new RationalLong[] { new RationalLong() };
		}
		
		dataStream.writeLongPairs(tmp);
		// Returns the bytes written. For 3 rationals that is 3 * 8 = 24, and for a null or empty
		// value it is 8 for the placeholder.
		return TypeUtils.toLong(TypeUtils.toLong(TypeUtils.toLong(tmp.length, 9), 10) * 8, 10);
	}
	
	@Override
	protected void readData(ArrayStreamReader dataStream, long valueSize)
	{
		// No inline branch is needed because even one rational needs eight bytes, so the field
		// always holds an offset.
		long dataPointer = TypeUtils.toLong(dataStream.readLong(), 10);
		dataStream.seek(dataPointer, 0);
		this.values = dataStream.readLongPairs(valueSize);
	}
	
	@Override
	protected TiffDataType createCopy()
	{
		return new RationalArrayTagValue(this.getUnsignedTag());
	}
	
	@Override
	protected void copyTo(TiffDataType target)
	{
		((RationalArrayTagValue)target).values = copyArray(this.values);
		super.copyTo(target);
	}
	
	@Override
	protected void writePadded(ArrayStreamReader dataStream)
	{
		// A non-empty array never fits four bytes, so the inline path has nothing it can write.
		throw new NotImplementedException("The tag value cannot fit 4 bytes.");
	}
	
	/**
	 * Builds a new array of the same length holding the same element references, so the
	 * RationalLong objects are shared. Null input gives null.
	 */
	private static RationalLong[] copyArray(RationalLong[] value)
	{
		RationalLong[] res = null;
		if (value != null)
		{
			res = new RationalLong[value.length];
			// The index is a long and is cast back to int for each array access.
			for (long index = 0; TypeUtils.toLong(index, 10) < value.length; index += 1)
			{
				res[(int)index] = value[(int)index];
			}
		}
		
		return res;
	}
}
