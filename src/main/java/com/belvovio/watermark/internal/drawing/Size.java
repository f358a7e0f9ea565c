package com.belvovio.watermark.internal.drawing;

/**
 * A width and height of doubles, a value type: {@code copy} gives an independent copy and
 * {@code copyTo} overwrites another size with this one's values.
 */
public class Size
{
	private double width;
	private double height;

	public Size()
	{
	}

	public Size(double width, double height)
	{
		this.width = width;
		this.height = height;
	}

	public double getWidth()
	{
		return this.width;
	}

	public double getHeight()
	{
		return this.height;
	}

	/** Sets the width (.NET SizeF.Width). */
	public void setWidth(double value)
	{
		this.width = value;
	}

	/** Sets the height (.NET SizeF.Height). */
	public void setHeight(double value)
	{
		this.height = value;
	}

	/** The difference of two sizes, side by side (.NET SizeF subtraction). */
	public static Size subtract(Size a, Size b)
	{
		return new Size(a.width - b.width, a.height - b.height);
	}

	public Size copy()
	{
		return new Size(this.width, this.height);
	}

	public void copyTo(Size target)
	{
		target.width = this.width;
		target.height = this.height;
	}
}
