/*
 * Adds a min and max pair, a label string and a byte payload to an AbstractLongRecord, with value
 * equality over all of them. equals checks null, identity and type before isSameAs, which starts
 * from the base isEqualTo rather than deepEquals and then compares min, max, the label through
 * StringHelper.equals and the payload through ArrayEquality.byteArrayEquals.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.util.StringHelper;

public class LabelRecord extends AbstractLongRecord
{
	public LabelRecord(EmfRecord record)
	{
		super(record);
	}

	private long min;

	public final long getMin()
	{
		return min;
	}

	public final void setMin(long value)
	{
		min = value;
	}

	private long max;

	public final long getMax()
	{
		return max;
	}

	public final void setMax(long value)
	{
		max = value;
	}

	// Field: label
	private String label;

	public final void setLabel(String value)
	{
		label = value;
	}

	private byte[] payload;

	public final void setPayload(byte[] value)
	{
		payload = value;
	}

	protected final boolean isSameAs(LabelRecord otherRecord)
	{
		return super.isEqualTo(otherRecord)
			&& min == otherRecord.min
			&& max == otherRecord.max
			&& StringHelper.equals(label, otherRecord.label)
			&& ArrayEquality.byteArrayEquals(payload, otherRecord.payload);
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

		return isSameAs((LabelRecord)obj);
	}

	@Override
	public int hashCode()
	{

		// min and max keep only their low 32 bits after the int cast; the payload hashes through
		// ArrayUtil.wrap, and a null label or payload adds 0.
		return (((((super.hashCode() * 397) ^ (int)min) * 397) ^ (int)max) * 397 ^ (label != null
			? label.hashCode()
			: 0)) * 397 ^ (payload != null
			? ArrayUtil.wrap(payload).hashCode()
			: 0);
	}
}
