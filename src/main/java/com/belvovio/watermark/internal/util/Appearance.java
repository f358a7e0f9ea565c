/*
 * Holds a float rectangle as origin x, y plus width and height, with edge getters, point and
 * rectangle tests, intersection, union and inflate built from those four fields, and conversion to
 * and from the int rectangle ListLevel. Position and size can also be read or built as two floats
 * packed in one long through FloatUtil. Only offset changes an instance, shifting its origin in
 * place, and intersection may return the shared EMPTY instance.
 */
package com.belvovio.watermark.internal.util;

public final class Appearance
{
	public static final Appearance EMPTY;

	private float x;
	private float y;
	private float width;
	private float height;

	public Appearance()
	{
		this.x = 0F;
		this.y = 0F;
		this.width = 0F;
		this.height = 0F;
	}

	public Appearance(float x, float y, float width, float height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * x and width come from the low 32 bits read as float bits; y and height come from
	 * FloatUtil.unpackSecond.
	 */
	public Appearance(long position, long size)
	{
		this.x = Float.intBitsToFloat((int)position);
		this.y = FloatUtil.unpackSecond(position);
		this.width = Float.intBitsToFloat((int)size);
		this.height = FloatUtil.unpackSecond(size);
	}

	/**
	 * Width and height are right minus left and bottom minus top, so fromEdges(2, 3, 10, 7) gives
	 * x=2, y=3, width 8, height 4.
	 */
	public static Appearance fromEdges(float left, float top, float right, float bottom)
	{
	    return new Appearance(left, top, right - left, bottom - top);
	}

	static
	{
		EMPTY = new Appearance();
	}

	public final long getPackedPosition()
	{
		return FloatUtil.packFloats(this.x, this.y);
	}

	public final long getSize()
	{
		return FloatUtil.packFloats(this.width, this.height);
	}

	public final float getX()
	{
		return this.x;
	}

	public final float getY()
	{
		return this.y;
	}

	public final float getWidth()
	{
		return this.width;
	}

	public final float getHeight()
	{
		return this.height;
	}

	public final float getLeft()
	{
		return this.x;
	}

	public final float getTop()
	{
		return this.y;
	}

	public final float getRight()
	{
		return this.x + this.width;
	}

	public final float getBottom()
	{
		return this.y + this.height;
	}

	/**
	 * A rectangle with zero or negative width or height counts as empty, whatever its origin.
	 */
	public final boolean isEmpty()
	{
		return this.width <= 0 || this.height <= 0;
	}

	@Override
	public final int hashCode()
	{
		return (int)((long)(this.x) ^ ((long)this.y << 13 | (long)this.y >> 19) ^
				     ((long)this.width << 26 | (long)this.width >> 6) ^
				     ((long)this.height << 7 | (long)this.height >> 25));
	}

	@Override
	public final boolean equals(Object obj)
	{
		return obj instanceof Appearance && sameAs(this, (Appearance)obj);
	}

	/**
	 * Fields are compared with !=, so 0.0 and -0.0 match while a NaN field never does.
	 */
	public static boolean sameAs(Appearance left, Appearance right)
	{
		if (left == right) return true;
		if (left == null || right == null) return false;
		if (left.x != right.x) return false;
		if (left.y != right.y) return false;
		if (left.width != right.width) return false;
		if (left.height != right.height) return false;

		return true;
	}

	/**
	 * Left and top edges are inclusive and right and bottom exclusive: for x=0, width=10, a point
	 * at x 10 is outside.
	 */
	public final boolean containsPoint(long point)
	{
		float x = Float.intBitsToFloat((int)point);
		float y = FloatUtil.unpackSecond(point);
		return this.x <= x && x < this.x + this.width &&
			   this.y <= y && y < this.y + this.height;
	}

	public final boolean contains(Appearance other)
	{
		return	this.x <= other.x &&
				other.x + other.width <= this.x + this.width &&
				this.y <= other.y &&
				other.y + other.height <= this.y + this.height;
	}

	/**
	 * Strict comparisons mean rectangles that only touch do not intersect, e.g. x 0..10 and
	 * 10..20.
	 */
	public final boolean intersects(Appearance other)
	{
		return other.x < this.x + this.width && this.x < other.x + other.width &&
				other.y < this.y + this.height && this.y < other.y + other.height;
	}

	@Override
	public final String toString()
	{
		return "{X=" + this.x + ",Y=" + this.y +
		"" + ",Width=" + this.width + ",Height=" + this.height + "}";
	}

	public static Appearance intersection(Appearance first, Appearance second)
	{
		float left = Math.max(first.getX(), second.getX());
		float top = Math.max(first.getY(), second.getY());
		float right = Math.min(first.getRight(), second.getRight());
		float bottom = Math.min(first.getBottom(), second.getBottom());
		// Touching rectangles pass the >= test and yield a zero-width or zero-height rectangle,
		// not EMPTY; only disjoint ones return EMPTY.
		return right >= left && bottom >= top ? fromEdges(left, top, right, bottom) : EMPTY;
	}

	public static Appearance union(Appearance first, Appearance second)
	{
		float left = Math.min(first.getX(), second.getX());
		float top = Math.min(first.getY(), second.getY());
		float right = Math.max(first.getRight(), second.getRight());
		float bottom = Math.max(first.getBottom(), second.getBottom());
		return fromEdges(left, top, right, bottom);
	}

	public final void offset(float x, float y)
	{
		this.x += x;
		this.y += y;
	}

	public static Appearance fromListLevel(ListLevel value)
	{
		return new Appearance(value.getX(), value.getY(), value.getWidth(), value.getHeight());
	}

	public final ListLevel toListLevel()
	{
		// Each field is cast to int, truncating toward zero, so 2.7 becomes 2 and -1.5 becomes -1.
		return new ListLevel((int)this.x, (int)this.y, (int)this.width, (int)this.height);
	}

	/**
	 * Each side moves out by x or y, so (10,10,20,20) inflated by 2,3 gives (8,7,24,26); negative
	 * amounts shrink it.
	 */
	public static Appearance inflate(Appearance rect, float x, float y)
	{
		return new Appearance(rect.x - x, rect.y - y,
				rect.width + 2 * x, rect.height + 2 * y);
	}
}
