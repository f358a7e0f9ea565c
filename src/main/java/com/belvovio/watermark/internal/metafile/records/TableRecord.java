/*
 * Holds a start and end pair, a byte header, an int index array, a cache of ColorRecord entries
 * and flags on an EmfAbstractRecord, with value equality over all of them. Setting a different
 * indices array drops the cache, so entries held for one array are not kept once another is set.
 * The cache itself also takes part in isSameAs and hashCode.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.chart.layout.shared.internal.records.ColorRecord;
import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class TableRecord extends EmfAbstractRecord
{
	public TableRecord(EmfRecord record)
	{
		super(record);
	}

	private long start;

	public final long getStart()
	{
		return start;
	}

	public final void setStart(long value)
	{
		start = value;
	}


	private long end;

	public final long getEnd()
	{
		return end;
	}

	public final void setEnd(long value)
	{
		end = value;
	}

	private byte[] header;

	// Field: indices
	private int[] indices;

	public final void setIndices(int[] value)
	{
		// Other indices invalidate the cached entries.
		if (indices != value)
		{
			cache = null;
		}

		indices = value;
	}

	private ColorRecord[] cache;

	private long flags;

	public final void setFlags(long value)
	{
		flags = value;
	}

	protected final boolean isSameAs(TableRecord otherRecord)
	{
		return super.deepEquals(otherRecord)
			&& start == otherRecord.start
			&& end == otherRecord.end
			&& ArrayEquality.byteArrayEquals(header, otherRecord.header)
			&& ArrayEquality.intArrayEquals(indices, otherRecord.indices)
			&& ArrayEquality.arrayEquals(cache, otherRecord.cache)
			&& flags == otherRecord.flags;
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

		return isSameAs((TableRecord)obj);
	}

	@Override
	public int hashCode()
	{
		// header, indices and cache hash through ArrayUtil.wrap with null adding 0; start, end and
		// flags keep their low 32 bits.
		return ((((((((((super.hashCode() * 397) ^ (int)start) * 397) ^ (int)end) * 397) ^ (header != null
			? ArrayUtil.wrap(header).hashCode()
			: 0)) * 397) ^ (indices != null
			? ArrayUtil.wrap(indices).hashCode()
			: 0)) * 397) ^ (cache != null
			? ArrayUtil.wrap(cache).hashCode()
			: 0)) * 397 ^ (int)flags;
	}
}
