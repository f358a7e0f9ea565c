package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.ImageData;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * Holds edges, size and brush exactly as set. Width and height are not derived from the edges.
 */
public class BoundsRecord2 extends BaseRecord
{
	public BoundsRecord2(EmfRecord record)
	{
		super(record);
	}

	private long left;

	/// <summary>
	/// Sets Left value.
	/// </summary>
	public final void setLeft(long value)
	{
		left = value;
	}

	private long top;

	/// <summary>
	/// Gets or sets Top value.
	/// </summary>
	public final long getTop()
	{
		return top;
	}

	public final void setTop(long value)
	{
		top = value;
	}


	private long right;

	/// <summary>
	/// Gets or sets Right value.
	/// </summary>
	public final long getRight()
	{
		return right;
	}

	public final void setRight(long value)
	{
		right = value;
	}

	private long bottom;

	/// <summary>
	/// Gets or sets Bottom value.
	/// </summary>
	public final long getBottom()
	{
		return bottom;
	}

	public final void setBottom(long value)
	{
		bottom = value;
	}

	private long width;

	/// <summary>
	/// Gets or sets Width value.
	/// </summary>
	public final long getWidth()
	{
		return width;
	}

	public final void setWidth(long value)
	{
		width = value;
	}

	private long height;

	/// <summary>
	/// Gets or sets Height value.
	/// </summary>
	public final long getHeight()
	{
		return height;
	}

	public final void setHeight(long value)
	{
		height = value;
	}

	// Field: brush
	private ImageData brush;

	/// <summary>
	/// Sets Brush value.
	/// </summary>
	public final void setBrush(ImageData value)
	{
		brush = value;
	}

	protected final boolean isSameAs(BoundsRecord2 otherRecord)
	{
		// Every coordinate and the brush must match, and two null brushes count as equal.
		return super.deepEquals(otherRecord)
			&& left == otherRecord.left
			&& top == otherRecord.top
			&& right == otherRecord.right
			&& bottom == otherRecord.bottom
			&& width == otherRecord.width
			&& height == otherRecord.height
			&& ObjectHelper.equalsNullSafe(brush, otherRecord.brush);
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

		// Exact class match, so this never equals a RectRecord, even one with identical fields.
		if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
		{
			return false;
		}

		return isSameAs((BoundsRecord2)obj);
	}

	@Override
	public int hashCode()
	{
		// Only the low 32 bits of each coordinate mix in. For example, top values 5 and
		// 0x100000005 hash alike. A null brush adds 0.
		return ((((((((((super.hashCode() * 397) ^ (int)left) * 397) ^ (int)top) * 397) ^ (int)right) * 397) ^ (int)bottom) * 397 ^ (int)width) * 397 ^ (int)height) * 397 ^ (brush != null
			? brush.hashCode()
			: 0);
	}
}
