/*
 * Extends CommentRecord with a start and end offset and value equality. The copy constructor
 * copies the comment record and its data size but leaves both offsets at 0, so callers such as
 * HandleRecord set them afterwards. isSameAs combines the base isEqualTo with the two offsets, and
 * HandleRecord builds its own comparison on it.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class RangeBase extends CommentRecord
{
	public RangeBase(CommentRecord record)
	{
		super(record);
		setDataSize(record.getDataSize());
	}

	// Field: startOffset
	private long startOffset;

	/// <summary>
	/// Gets or sets start offset.
	/// </summary>
	public final long getStartOffset()
	{
		return startOffset;
	}

	public final void setStartOffset(long value)
	{
		startOffset = value;
	}

	// Field: endOffset
	private long endOffset;

	/// <summary>
	/// Gets or sets end offset.
	/// </summary>
	public final long getEndOffset()
	{
		return endOffset;
	}

	public final void setEndOffset(long value)
	{
		endOffset = value;
	}

	protected final boolean isSameAs(RangeBase otherRecord)
	{
		return super.isEqualTo(otherRecord)
			&& startOffset == otherRecord.startOffset
			&& endOffset == otherRecord.endOffset;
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

		return isSameAs((RangeBase)obj);
	}

	@Override
	public int hashCode()
	{
		// Each offset adds its low 32 bits after the int cast.
		return ((super.hashCode() * 397) ^ (int)startOffset) * 397 ^ (int)endOffset;
	}
}
