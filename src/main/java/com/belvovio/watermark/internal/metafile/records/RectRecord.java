/*
 * Stores a rectangle as separate left, top, right and bottom edges plus a width, height and
 * ImageData brush on top of a copied EmfRecord. Width and height are not derived from the edges:
 * each field is set on its own and nothing here ties them together, so a width that differs from
 * right minus left is kept as given. equals checks null, identity and ObjectHelper.typeOf before
 * isSameAs compares the base deepEquals and all seven fields; hashCode folds them with 397.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.ImageData;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class RectRecord extends BaseRecord
{
	public RectRecord(EmfRecord record)
	{
		super(record);
	}

	private long left;

	public final long getLeft()
	{
		return left;
	}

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

	/**
	 * brush has only a setter; it is read only by isSameAs and hashCode.
	 */
	private ImageData brush;

	public final void setBrush(ImageData value)
	{
		brush = value;
	}

	protected final boolean isSameAs(RectRecord otherRecord)
	{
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

		if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
		{
			return false;
		}

		return isSameAs((RectRecord)obj);
	}

	@Override
	public int hashCode()
	{
		// The int casts keep the low 32 bits of each long; a null brush adds 0.
		return ((((((((((super.hashCode() * 397) ^ (int)left) * 397) ^ (int)top) * 397) ^ (int)right) * 397) ^ (int)bottom) * 397 ^ (int)width) * 397 ^ (int)height) * 397 ^ (brush != null
			? brush.hashCode()
			: 0);
	}
}
