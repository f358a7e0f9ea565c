/*
 * Wraps a RangeBase with a Matrix handle, a count, Viewport items and a byte tag, and gives the
 * whole record value equality. The constructor builds the CommentRecord part through the RangeBase
 * constructor and then copies the start and end offsets itself, because that constructor copies
 * only the data size. isSameAs reuses RangeBase.isSameAs for the inherited parts before comparing
 * its own fields, and hashCode folds the same fields with 397.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.Viewport;
import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class HandleRecord extends RangeBase
{
	public HandleRecord(RangeBase range)
	{
		super(range);
		// Without these two calls both offsets of the new record would stay 0.
		setStartOffset(range.getStartOffset());
		setEndOffset(range.getEndOffset());
	}

	private Matrix handle;

	public final void setHandle(Matrix value)
	{
		handle = value;
	}

	private long count;

	public final void setCount(long value)
	{
		count = value;
	}

	private Viewport[] items;

	public final Viewport[] getItems()
	{
		return items;
	}

	public final void setItems(Viewport[] value)
	{
		items = value;
	}

	private byte[] tag;

	public final void setTag(byte[] value)
	{
		tag = value;
	}

	protected final boolean isSameAs(HandleRecord otherRecord)
	{
		return super.isSameAs(otherRecord)
			&& ObjectHelper.equalsNullSafe(handle, otherRecord.handle)
			&& count == otherRecord.count
			&& ArrayEquality.arrayEquals(items, otherRecord.items)
			&& ArrayEquality.byteArrayEquals(tag, otherRecord.tag);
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

		return isSameAs((HandleRecord)obj);
	}

	@Override
	public int hashCode()
	{

		// items and tag hash through ArrayUtil.wrap; a null handle, items or tag adds 0.
		return ((((((super.hashCode() * 397) ^ (handle != null ? handle.hashCode() : 0))
			* 397) ^ (int)count) * 397) ^ (items != null
			? ArrayUtil.wrap(items).hashCode()
			: 0)) * 397 ^ (tag != null
			? ArrayUtil.wrap(tag).hashCode()
			: 0);
	}
}
