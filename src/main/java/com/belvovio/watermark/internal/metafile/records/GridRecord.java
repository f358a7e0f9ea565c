/*
 * Extends AbstractStyleRecord with grid dimensions and an ObjectArrayRecord format, and defines
 * value equality over them. equals passes null, identity and type checks before isSameAs, which
 * starts with the base deepEquals and then compares rowCount, colCount and format through
 * ObjectHelper.equalsNullSafe.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.chart.layout.shared.internal.records.ObjectArrayRecord;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class GridRecord extends AbstractStyleRecord
{
	public GridRecord(EmfRecord record)
	{
		super(record);
	}

	private long rowCount;

	public final long getRowCount()
	{
		return rowCount;
	}

	public final void setRowCount(long value)
	{
		rowCount = value;
	}

	private long colCount;

	public final void setColCount(long value)
	{
		colCount = value;
	}

	private ObjectArrayRecord format;

	public final void setFormat(ObjectArrayRecord value)
	{
		format = value;
	}

	protected final boolean isSameAs(GridRecord otherRecord)
	{
		return super.deepEquals(otherRecord)
			&& rowCount == otherRecord.rowCount
			&& colCount == otherRecord.colCount
			&& ObjectHelper.equalsNullSafe(format, otherRecord.format);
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

		return isSameAs((GridRecord)obj);
	}

	@Override
	public int hashCode()
	{
		// rowCount and colCount contribute only their low 32 bits after the int cast; a null
		// format contributes 0.
		return (((((super.hashCode() * 397) ^ (int)rowCount) * 397) ^ (int)colCount) * 397) ^ (format != null
			? format.hashCode()
			: 0);
	}
}
