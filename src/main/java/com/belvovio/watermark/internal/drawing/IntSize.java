/*
 * Holds an integer width and height in a java.awt.Dimension whose fields the accessors read and
 * write directly, with copying, hashing, equality and conversion all built on those accessors.
 */
package com.belvovio.watermark.internal.drawing;

import java.awt.Dimension;

import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;
import com.belvovio.watermark.internal.util.StringHelper;

// Summary:
// 	Stores an ordered pair of integers, which specify a Height and Width.
public class IntSize extends ChartComponent
{
	private Dimension size = new Dimension(0, 0);

	/**
	 * Empty, EMPTY and empty are one shared instance, so setWidth or setHeight on any of them
	 * changes all three for every later reader.
	 */
	public static IntSize Empty = new IntSize();
	public static final IntSize EMPTY = Empty;
	public static final IntSize empty = Empty;

	public static boolean notEqual(IntSize a, IntSize b)
	{
		return a.getWidth() != b.getWidth() || a.getHeight() != b.getHeight();
	}

	public static FloatSize toFloatSize(IntSize intSize)
	{
		// Each int widens to float, which keeps values exact only up to 16777216 in magnitude.
		return new FloatSize(intSize.getWidth(), intSize.getHeight());
	}

	public boolean isEmpty()
	{
		return getWidth() == 0 && getHeight() == 0;
	}

	public IntSize(int width, int height) {
		size = new Dimension(width, height);
	}

	public int getWidth() {
		return size.width;
	}

	public void setWidth(int value) {
		size.width = value;
	}

	public int getHeight() {
		return size.height;
	}

	public void setHeight(int value) {
		size.height = value;
	}

	@Override
	public int hashCode()
	{
		// XOR of the two dimensions means every square hashes to 0, e.g. 3x3 and 0x0 collide.
		return getWidth() ^ getHeight();
	}

	@Override
	public String toString()
	{
		return StringHelper.format("{{Width={0}, Height={1}}}",
			getWidth(),
			getHeight());
	}

	public void copyTo(IntSize dest)
	{
		dest.setWidth(getWidth());
		dest.setHeight(getHeight());
	}

	public IntSize copy()
	{
		// The new size gets its own Dimension, so later changes to either side stay separate.
		IntSize dest = new IntSize();
		copyTo(dest);
		return dest;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	private boolean equalsSize(IntSize value)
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

		if (!(obj instanceof IntSize))
		{
			return false;
		}

		return equalsSize((IntSize) obj);
	}

	public IntSize() {
	}

	@Override
	public Object Clone() {
		return copy();
	}

	/**
	 * A copy of the size.
	 */
	public IntSize toIntSize() {
		return new IntSize(getWidth(), getHeight());
	}
}
