/*
 * Carries the decoded fields of a binary record on top of a copied EmfRecord and gives it value
 * equality. equals rejects null, accepts the same reference and requires matching types from
 * ObjectHelper.typeOf; isSameAs then compares the base through deepEquals and each field in turn.
 * hashCode folds the same fields with the multiplier 397.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.FileHeaderExt;
import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class BinaryRecord extends BaseRecord
{
	public BinaryRecord(EmfRecord record)
	{
		super(record);
	}

	private long offset4;

	/**
	 * Writes offset4; no getter exists, so the value is read only by isSameAs and hashCode.
	 */
	public final void setOffset5(long value)
	{
		offset4 = value;
	}

	private FileHeaderExt source;

	public final void setSource(FileHeaderExt value)
	{
		source = value;
	}

	private long length;

	public final void setLength(long value)
	{
		length = value;
	}

	private long position;

	public final long getPosition()
	{
		return position;
	}

	public final void setPosition(long value)
	{
		position = value;
	}

	private byte[] data;

	public final void setData(byte[] value)
	{
		data = value;
	}

	protected final boolean isSameAs(BinaryRecord otherRecord)
	{
		return super.deepEquals(otherRecord)
			&& offset4 == otherRecord.offset4
			&& ObjectHelper.equalsNullSafe(source, otherRecord.source)
			&& length == otherRecord.length
			&& position == otherRecord.position
			&& ArrayEquality.byteArrayEquals(data, otherRecord.data);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ObjectHelper.referenceEquals(null, obj))
		{
			return false;
		}

		if (ObjectHelper.referenceEquals(this, obj))
		{
			return true;
		}

		if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
		{
			return false;
		}

		return isSameAs((BinaryRecord)obj);
	}

	@Override
	public int hashCode()
	{

		// Each long is narrowed by an int cast to its low 32 bits; a null source or data adds 0.
		return (((((((super.hashCode() * 397) ^ (int)offset4) * 397) ^ (source != null
			? source.hashCode()
			: 0)) * 397) ^ (int)length) * 397 ^ (int)position) * 397 ^ (data != null
			? ArrayUtil.wrap(data).hashCode()
			: 0);
	}
}
