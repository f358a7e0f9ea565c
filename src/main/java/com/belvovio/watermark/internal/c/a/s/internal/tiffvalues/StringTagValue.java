/*
 * Holds a TIFF ASCII tag value as a Java string that is stored as Latin1 bytes followed by a zero
 * byte. It extends TiffDataType directly and supplies its own count, value size and writing. If
 * the encoded length plus the terminator is more than four bytes, writeData puts the string in the
 * data area and writeDataWithOffset stores its offset. Otherwise writeDataWithOffset writes the
 * string into the entry.
 */
package com.belvovio.watermark.internal.c.a.s.internal.tiffvalues;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.s.internal.binarystreams.ArrayStreamReader;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffDataType;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

public final class StringTagValue extends TiffDataType
{
	private String text;
	
	public String getText()
	{
		return this.text;
	}
	
	@Override
	public long getCount()
	{
		// one extra byte for the terminating zero
		long res = 1;
		if (this.text != null)
		{
			// The count adds the Latin1 byte count to the terminator, so "abc" gives 3 + 1 = 4 and
			// still fits inline. Null text gives 1.
			res = TypeUtils.toLong(TypeUtils.toLong(res, 10) + TypeUtils.toLong(TypeUtils.toLong(Encoding.getEncoding("Latin1").getByteCount(this.text), 9), 10), 10);
		}
		
		return res;
	}
	
	@Override
	public int getType()
	{
		return 2;
	}
	
	@Override
	public long getValueSize()
	{
		long res = this.getCount();
		// Zero marks a string that fits inline, matching the rule used by writeDataWithOffset.
		if (TypeUtils.toLong(res, 10) <= 4)
		{
			res = 0;
		}
		
		return res;
	}
	
	@Override
	public Object getValue()
	{
		return this.text;
	}
	
	@Override
	public void setValue(Object value)
	{
		if ((value != null) && !TypeUtils.isInstance(value, String.class))
		{
			throw new ArgumentException("Only string is supported.");
		}
		
		this.text = TypeUtils.cast(value, String.class);
	}
	
	public StringTagValue(int tag)
	{
		super(tag);
	}
	
	@Override
	protected void readData(ArrayStreamReader dataStream, long valueSize)
	{
		byte[] bytes;
		if (TypeUtils.toLong(valueSize, 10) > 4)
		{
			long dataPointer = TypeUtils.toLong(dataStream.readLong(), 10);
			dataStream.seek(dataPointer, 0);
			bytes = dataStream.readBytes(valueSize);
		}
		else
		{
			// The inline field is read in full as four bytes, whatever the string's length.
			bytes = new byte[4];
			dataStream.readBytes(bytes);
		}
		
		if (bytes != null)
		{
			// valueSize counts the terminator, which is dropped here. A valueSize of 0 gives -1,
			// and the text is then left unchanged.
			int len = TypeUtils.toInt(valueSize, 10) - 1;
			if (len >= 0)
			{
				this.text = Encoding.getEncoding("Latin1").getString(bytes, 0, len);
			}
		}
	}
	
	@Override
	public long writeData(ArrayStreamReader dataStream)
	{
		if (dataStream == null)
		{
			throw new ArgumentNullException("dataStream");
		}
		
		long res = 0;
		// Only strings too long for the entry go to the data area, and the result is 0 otherwise.
		if (TypeUtils.toLong(this.getCount(), 10) > 4)
		{
			res = this.writeString(dataStream);
		}
		
		return res;
	}
	
	@Override
	protected void writeDataWithOffset(ArrayStreamReader dataStream, long dataOffset)
	{
		if (TypeUtils.toLong(this.getCount(), 10) > 4)
		{
			dataStream.writeLong(dataOffset);
		}
		else
		{
			this.writeString(dataStream);
		}
	}
	
	@Override
	protected TiffDataType createCopy()
	{
		return new StringTagValue(this.getUnsignedTag());
	}
	
	@Override
	protected void copyTo(TiffDataType target)
	{
		((StringTagValue)target).text = this.text;
		super.copyTo(target);
	}
	
	private long writeString(ArrayStreamReader dataStream)
	{
		long dataSize = 0;
		if (this.text != null)
		{
			byte[] bytes = Encoding.getEncoding("Latin1").getBytes(this.text);
			dataStream.writeBytes(bytes);
			// At least one zero byte always ends the string, and short strings are padded to four
			// bytes. "ab" gets 2 zeros for 4 bytes in total, and "hello" gets 1 zero for 6.
			int nullTerm = MathUtils.maxInt(1, 4 - bytes.length);
			dataStream.writeBytes(new byte[nullTerm]);
			dataSize = TypeUtils.toLong(TypeUtils.toLong(TypeUtils.toLong(bytes.length, 9), 10) + TypeUtils.toLong(TypeUtils.toLong(nullTerm, 9), 10), 10);
		}
		else
		{
			// Null text is written as four zero bytes and reports a size of 4.
			byte[] buffer = new byte[4];
			dataStream.writeBytes(buffer);
			dataSize = 4;
		}
		
		return dataSize;
	}
}
