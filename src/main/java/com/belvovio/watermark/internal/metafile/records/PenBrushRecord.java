/*
 * Holds left, top, right and bottom edges, a width, an ExtendedRecord pen and an ImageData brush
 * on top of a copied EmfRecord, and defines value equality over them. equals rejects null, accepts
 * the same reference and requires matching types from ObjectHelper.typeOf before isSameAs runs the
 * base deepEquals and then compares the four edges, the width, the pen and the brush. hashCode
 * mixes the same fields in the same order with the multiplier 397.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.ImageData;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.ExtendedRecord;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class PenBrushRecord extends BaseRecord
{
	public PenBrushRecord(EmfRecord record)
	{
		super(record);
	}

	/**
	 * left has a setter but no getter, so outside this class it shows up only through equals and
	 * hashCode.
	 */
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

	public final long getWidth()
	{
		return width;
	}

	public final void setWidth(long value)
	{
		width = value;
	}

	/**
	 * pen and brush are likewise write-only here; they are read only by isSameAs and hashCode.
	 */
	private ExtendedRecord pen;

	/// <summary>
	/// Sets Pen value.
	/// </summary>
	public final void setPen(ExtendedRecord value)
	{
		pen = value;
	}

	private ImageData brush;

	/// <summary>
	/// Sets Brush value.
	/// </summary>
	public final void setBrush(ImageData value)
	{
		brush = value;
	}

	protected final boolean isSameAs(PenBrushRecord otherRecord)
	{
		return super.deepEquals(otherRecord)
			&& left == otherRecord.left
			&& top == otherRecord.top
			&& right == otherRecord.right
			&& bottom == otherRecord.bottom
			&& width == otherRecord.width
			&& ObjectHelper.equalsNullSafe(pen, otherRecord.pen)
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

		return isSameAs((PenBrushRecord)obj);
	}

	@Override
	public int hashCode()
	{
		// Each long edge and the width are cast to int, keeping their low 32 bits; a null pen or
		// brush adds 0.
		return ((((((((((super.hashCode() * 397) ^ (int)left) * 397) ^ (int)top) * 397) ^ (int)right) * 397) ^ (int)bottom) * 397 ^ (int)width) * 397 ^ (pen != null
			? pen.hashCode()
			: 0)) * 397 ^ (brush != null
			? brush.hashCode()
			: 0);
	}
}
