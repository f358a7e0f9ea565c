/*
 * Holds a width and height as floats inside a java.awt.geom.Dimension2D, reading and writing both
 * through that object and casting its double values back to float. Factories, arithmetic, copying
 * and equality all go through getWidth, getHeight and the setters, so the backing object is the
 * only state. fromDimension2D and toDimension2D share that object with the caller instead of
 * copying it, so a change on either side shows in the other.
 */
package com.belvovio.watermark.internal.drawing;

import java.awt.geom.Dimension2D;

import com.belvovio.watermark.internal.drawing.SizeF;
import com.belvovio.watermark.internal.system.CultureInfo;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;
import com.belvovio.watermark.internal.util.StringHelper;

// Summary:
// 	Stores an ordered pair of floating-point numbers, which specify a Height and Width.
public class FloatSize extends ChartComponent
{
	private Dimension2D size = new SizeF(0.0f, 0.0f);
	// Summary:
	// 	A size whose Height and Width values are both zero.
	public static FloatSize Empty = new FloatSize();

	/**
	 * Wraps the given object as is; fromDimension2D calls this only after turning null into a
	 * fresh zero size.
	 */
	private FloatSize(Dimension2D size) {
		this.size = size;
	}

	/**
	 * Returns a new size and changes neither argument, e.g. 2x3 plus 1.5x4 gives 3.5x7.
	 */
	public static FloatSize add(FloatSize size1, FloatSize size2)
	{
		return new FloatSize(size1.getWidth() + size2.getWidth(), size1.getHeight() + size2.getHeight());
	}

	public static boolean notEqual(FloatSize a, FloatSize b)
	{
		return a.getWidth() != b.getWidth() || a.getHeight() != b.getHeight();
	}


	/**
	 * The size 0 x 0.
	 */
	public static final FloatSize EMPTY = new FloatSize();

	public FloatSize(float width, float height) {
		size.setSize(width, height);
	}

	/**
	 * Both dimensions must be zero, so 0x5 is not empty, unlike FloatRectangle.isEmpty, which
	 * needs only one dimension at or below zero.
	 */
	public boolean isEmpty()
	{
		return getWidth() == 0 && getHeight() == 0;
	}

	public float getWidth() {
		return (float)size.getWidth();
	}

	public void setWidth(float value) {
		size.setSize(value, size.getHeight());
	}

	public float getHeight() {
		return (float)size.getHeight();
	}

	public void setHeight(float value) {
		size.setSize(size.getWidth(), value);
	}

	@Override
	public int hashCode()
	{
		// Each dimension is truncated before the XOR, so 2.7x3.9 hashes as 2 ^ 3 = 1, and sizes
		// that compare equal always hash alike.
		return ((int)getWidth() ^ (int)getHeight());
	}

	public FloatPoint toPoint()
	{
		return new FloatPoint((float)size.getWidth(), (float)size.getHeight());
	}

	@Override
	public String toString()
	{
		return StringHelper.format("{{Width={0}, Height={1}}}",
			FloatExtensions.toString(getWidth(), CultureInfo.getInvariant()),
			FloatExtensions.toString(getHeight(), CultureInfo.getInvariant()));
	}

	public static FloatSize fromDimension2D(Dimension2D size) {
		if (size == null) {
			return new FloatSize(0.0f, 0.0f);
		}

		return new FloatSize(size);
	}

	public static Dimension2D toDimension2D(FloatSize size) {
		if (size == null) {
			return null;
		}

		// Returns the backing object itself, so setting a size on it changes this FloatSize.
		return size.size;
	}

	public void copyTo(FloatSize dest)
	{
		dest.setWidth(getWidth());
		dest.setHeight(getHeight());
	}

	public FloatSize copy()
	{
		// The no-argument constructor gives the copy its own backing object, so the copy shares
		// nothing with this size.
		FloatSize dest = new FloatSize();
		copyTo(dest);
		return dest;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	private boolean equalsSize(FloatSize value)
	{
		return (value.getWidth() == getWidth())
			&& (value.getHeight() == getHeight());
	}

	@Override
	public boolean equals(Object obj)
	{
		assert obj != null;

		if (ObjectHelper.referenceEquals(null, obj))
		{
			return false;
		}

		if (ObjectHelper.referenceEquals(this, obj))
		{
			return true;
		}

		if (!(obj instanceof FloatSize))
		{
			return false;
		}

		return equalsSize((FloatSize) obj);
	}

	public FloatSize() {
	}

	/**
	 * Copies this value into the target (as copyTo).
	 */
	public void CopyTo(FloatSize target) {
		copyTo(target);
	}

	@Override
	public FloatSize Clone() {
		return copy();
	}

	/**
	 * The width, as the x of the point the size reaches (as getWidth).
	 */
	public float getX() {
		return getWidth();
	}

	/**
	 * The height, as the y of the point the size reaches (as getHeight).
	 */
	public float getY() {
		return getHeight();
	}
}
