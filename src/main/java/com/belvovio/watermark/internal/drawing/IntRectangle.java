package com.belvovio.watermark.internal.drawing;

import java.awt.Rectangle;

import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;
import com.belvovio.watermark.internal.util.StringHelper;

/// <summary>
/// Stores a set of 4 integer numbers that represent the location and size of a rectangle.
/// </summary>
public class IntRectangle extends ChartComponent
{
	/**
	 * Every accessor reads and writes this java.awt.Rectangle, so the instance shares state with
	 * whatever Rectangle it holds.
	 */
	private Rectangle _rect = new Rectangle();

	/// <summary>
	/// This field is a <see cref="IntRectangle" /> instance that is expressly initialized to an Empty rectangle.
	/// </summary>
	public static IntRectangle Empty = new IntRectangle();

	/**
	 * Stores the given Rectangle without copying it, so later changes through either object are
	 * seen by both.
	 */
	public IntRectangle(Rectangle rect)
	{
		this._rect = rect;
	}

	/// <summary>
	/// Returns a <see cref="IntRectangle" /> with the specified location and size.
	/// </summary>
	/// <param name="x">The x-coordinate of the upper-left corner of the rectangle.</param>
	/// <param name="y">The y-coordinate of the upper-left corner of the rectangle.</param>
	/// <param name="right">The x-coordinate of the bottom-right corner of the rectangle.</param>
	/// <param name="bottom">The y-coordinate of the bottom-right corner of the rectangle.</param>
	public static IntRectangle fromCorners(int x, int y, int right, int bottom)
	{
		// Converts corners to a width and height, e.g. (2, 3, 10, 7) gives X=2, Y=3, Width=8,
		// Height=4; a right or bottom smaller than x or y gives a negative size.
		return new IntRectangle(x, y, right - x, bottom - y);
	}

	/// <summary>
	/// Enlarges this <see cref="IntRectangle" /> struct by the specified amount.
	/// </summary>
	/// <param name="width">The amount to inflate this <see cref="IntRectangle" /> horizontally.</param>
	/// <param name="height">The amount to inflate this <see cref="IntRectangle" /> vertically.</param>
	public void inflate(int width, int height)
	{
		inflate(new IntSize(width, height));
	}

	/// <summary>
	/// Enlarges this <see cref="IntRectangle" /> struct by the specified amount.
	/// </summary>
	/// <param name="size">The size that specified the amount to inflate this <see cref="IntRectangle" />.</param>
	public void inflate(IntSize size)
	{
		// Grows both sides, so each dimension gains twice the amount, e.g. (10, 10, 5, 5) inflated
		// by (2, 1) becomes (8, 9, 9, 7); negative amounts shrink it.
		_rect.x -= size.getWidth();
		_rect.y -= size.getHeight();
		setWidth(getWidth() + size.getWidth() * 2);
		setHeight(getHeight() + size.getHeight() * 2);
	}

	/// <summary>
	/// Creates a rectangle that represents the intersection between a and b. If there is no intersection, an empty rectangle is returned.
	/// </summary>
	/// <param name="a">A rectangle to intersect.</param>
	/// <param name="b">A rectangle to intersect.</param>
	/// <returns>A rectangle that represents the intersection between a and b.</returns>
	public static IntRectangle intersect(IntRectangle a, IntRectangle b)
	{
		// The overlap test is inclusive, so rectangles that only share an edge still pass and give
		// a zero-width or zero-height result, e.g. (0,0,5,5) and (5,0,5,5) give (5,0,0,5).
		if (!a.intersects(b.copy()))
		{
			// This is the shared static instance, not a new rectangle.
			return IntRectangle.Empty;
		}

		return fromCorners(
			Math.max(a.getLeft(), b.getLeft()),
			Math.max(a.getTop(), b.getTop()),
			Math.min(a.getRight(), b.getRight()),
			Math.min(a.getBottom(), b.getBottom()));
	}

	/// <summary>
	/// Replaces this <see cref="IntRectangle" /> with the intersection of itself and the specified <see cref="IntRectangle" />.
	/// </summary>
	/// <param name="rect">The rectangle to intersect.</param>
	public void intersectWith(IntRectangle rect)
	{
		// Works on copies and then writes the result into this one; with no overlap this becomes
		// all zeros.
		intersect(copy(), rect.copy()).copyTo(this);
	}

	/// <summary>
	/// Rounds the <see cref="FloatRectangle" /> to an <see cref="IntRectangle" /> instance.
	/// </summary>
	/// <param name="r">The rectangle to round.</param>
	/// <returns>A rectangle that is rounded to the nearest integer value.</returns>
	public static IntRectangle roundOf(FloatRectangle r)
	{
		// Each value is rounded on its own, so the right edge can differ from rounding X + Width:
		// X=0.6 and Width=0.6 give X=1, Width=1 and right 2, where 1.2 alone would round to 1.
		int x = (int)MathUtils.roundToEven(r.getX());
		int y = (int)MathUtils.roundToEven(r.getY());
		int width = (int)MathUtils.roundToEven(r.getWidth());
		int height = (int)MathUtils.roundToEven(r.getHeight());
		return new IntRectangle(x, y, width, height);
	}

	/// <summary>
	/// Truncates the <see cref="FloatRectangle" /> to an <see cref="IntRectangle" /> instance.
	/// </summary>
	/// <param name="r">The rectangle to truncate.</param>
	/// <returns>A rectangle that is truncated to integer value.</returns>
	public static IntRectangle truncOf(FloatRectangle r)
	{
		// The int cast truncates toward zero, so -1.7 becomes -1 while 1.7 becomes 1.
		int x = (int)r.getX();
		int y = (int)r.getY();
		int width = (int)r.getWidth();
		int height = (int)r.getHeight();
		return new IntRectangle(x, y, width, height);
	}

	public IntRectangle(IntPoint2 location, IntSize size)
	{
		_rect = new Rectangle(location.getX(), location.getY(), size.getWidth(), size.getHeight());
	}

	public IntRectangle(int x, int y, int width, int height)
	{
		_rect = new Rectangle(x, y, width, height);
	}

	/// <summary>
	/// Gets the y-coordinate that is the sum of the Y and Height property values of this IntRectangle.
	/// </summary>
	public int getBottom()
	{
		return getY() + getHeight();
	}

	/// <summary>
	/// Gets or sets the height of this <see cref="IntRectangle" />.
	/// </summary>
	public int getHeight()
	{
		return _rect.height;
	}

	public void setHeight(int value)
	{
		_rect.height = value;
	}

	/// <summary>
	/// Tests whether all numeric properties of this <see cref="IntRectangle" /> have values of zero.
	/// </summary>
	public boolean isEmpty()
	{
		// Only the all-zero rectangle counts as empty; a zero-width rectangle away from the origin
		// does not.
		return getX() == 0
			&& getY() == 0
			&& getWidth() == 0
			&& getHeight() == 0;
	}

	/// <summary>
	/// Gets the x-coordinate of the left edge of this <see cref="IntRectangle" />.
	/// </summary>
	public int getLeft()
	{
		return getX();
	}

	/// <summary>
	/// Gets the coordinates of the upper-left corner of this <see cref="IntRectangle" />, taken from its X and Y properties.
	/// </summary>
	public IntPoint2 getLocation()
	{
		return new IntPoint2(getX(), getY());
	}

	public int getRight()
	{
		// X + Width is plain int addition and wraps on overflow.
		return getX() + getWidth();
	}

	/// <summary>
	/// Gets or sets the size of this <see cref="IntRectangle" />.
	/// </summary>
	public IntSize getSize()
	{
		return new IntSize(getWidth(), getHeight());
	}

	public void setSize(IntSize value)
	{
		setWidth(value.getWidth());
		setHeight(value.getHeight());
	}

	/// <summary>
	/// Gets the y-coordinate of the top edge of this <see cref="IntRectangle" />.
	/// </summary>
	public int getTop()
	{
		return getY();
	}

	/// <summary>
	/// Gets or sets the width of this <see cref="IntRectangle" />.
	/// </summary>
	public int getWidth()
	{
		return _rect.width;
	}

	public void setWidth(int value)
	{
		_rect.width = value;
	}

	/// <summary>
	/// Gets or sets the x-coordinate of the upper-left corner of this <see cref="IntRectangle" />.
	/// </summary>
	public int getX()
	{
		return _rect.x;
	}

	public void setX(int value)
	{
		_rect.x = value;
	}

	/// <summary>
	/// Gets or sets the y-coordinate of the upper-left corner of this <see cref="IntRectangle" />.
	/// </summary>
	public int getY()
	{
		return _rect.y;
	}

	public void setY(int value)
	{
		_rect.y = value;
	}

	/// <summary>
	/// Determines if the specified rectangle is contained in this IntRectangle structure.
	/// </summary>
	/// <param name="rect">The rectangle to test.</param>
	public boolean contains(IntRectangle rect)
	{
		// The rectangle is contained exactly when its intersection with this one equals it in all
		// four values.
		return areEqual(rect, intersect(copy(), rect.copy()));
	}

	@Override
	public int hashCode()
	{
		// Addition binds tighter than XOR, so this is (Height + Width) ^ (X + Y); equal rectangles
		// always hash alike.
		return getHeight() + getWidth() ^ getX() + getY();
	}

	/// <summary>
	/// Determines if this rectangle intersects with rect.
	/// </summary>
	/// <param name="rect">The rectangle to test.</param>
	private boolean intersects(IntRectangle rect)
	{
		// Inclusive comparisons: rectangles touching only at an edge or corner count as
		// intersecting.
		return getLeft() <= rect.getRight() && getRight() >= rect.getLeft()
			&& getTop() <= rect.getBottom() && getBottom() >= rect.getTop();
	}

	@Override
	public String toString()
	{
		return StringHelper.format(
			"{{X={0},Y={1},Width={2},Height={3}}}",
			getX(),
			getY(),
			getWidth(),
			getHeight());
	}

	/**
	 * Writes into dest's existing backing Rectangle, so a Rectangle wrapped by dest changes too.
	 */
	public void copyTo(IntRectangle dest)
	{
		dest.setX(getX());
		dest.setY(getY());
		dest.setWidth(getWidth());
		dest.setHeight(getHeight());
	}

	/**
	 * The copy has its own backing Rectangle and shares nothing with this one.
	 */
	public IntRectangle copy()
	{
		IntRectangle dest = new IntRectangle();
		copyTo(dest);
		return dest;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	private boolean equalsBounds(IntRectangle value)
	{
		return (value.getX() == getX())
			&& (value.getY() == getY())
			&& (value.getWidth() == getWidth())
			&& (value.getHeight() == getHeight());
	}

	@Override
	public boolean equals(Object obj)
	{
		// With assertions enabled a null argument fails here; otherwise the next check returns
		// false.
		assert obj != null;

		if (ObjectHelper.referenceEquals(null, obj))
		{
			return false;
		}

		if (ObjectHelper.referenceEquals(this, obj))
		{
			return true;
		}

		if (!(obj instanceof IntRectangle))
		{
			return false;
		}

		return equalsBounds((IntRectangle) obj);
	}

	public static boolean areEqual(IntRectangle first, IntRectangle second)
	{
		// first must not be null.
		return first.equals(second);
	}

	public static IntRectangle fromRectangle(Rectangle rect)
	{
		// A null Rectangle gives a new all-zero rectangle; a non-null one is wrapped and shared,
		// not copied.
		if (rect == null) {
			return new IntRectangle();
		}

		return new IntRectangle(rect);
	}

	public static Rectangle toRectangle(IntRectangle rect)
	{
		if (rect == null) {
			return null;
		}

		// Returns the backing Rectangle itself, so changes to it alter rect.
		return rect._rect;
	}

	public IntRectangle() {
	}

	@Override
	public Object Clone() {
		return copy();
	}
}
