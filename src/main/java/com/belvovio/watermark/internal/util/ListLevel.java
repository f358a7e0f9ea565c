/*
 * Holds an int rectangle as origin x, y plus width and height, the integer counterpart of
 * Appearance, with edge getters, intersection tests, field-wise equality and packing of position
 * and size into longs through StreamUtils.packInts.
 */
package com.belvovio.watermark.internal.util;

public final class ListLevel
{
	public static final ListLevel EMPTY;

	private int x;
	private int y;
	private int width;
	private int height;

	public ListLevel()
	{
		this.x = 0;
		this.y = 0;
		this.width = 0;
		this.height = 0;
	}

	public ListLevel(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public ListLevel(long position, long size)
	{
		// The low 32 bits give x and width and the high 32 bits give y and height, so position
		// 0x0000000500000003 gives x=3, y=5.
		this.x = (int)(position);
		this.y = (int)(position >> 32);
		this.width = (int)(size);
		this.height = (int)(size >>> 32);
	}

	public static ListLevel fromEdges(int left, int top, int right, int bottom)
	{
	    return new ListLevel(left, top, right - left, bottom - top);
	}

	static
	{
		EMPTY = new ListLevel();
	}

	public final long getPackedPosition()
	{
		return StreamUtils.packInts(this.x, this.y);
	}

	public final long getSize()
	{
		return StreamUtils.packInts(this.width, this.height);
	}

	public final int getX()
	{
		return this.x;
	}

	public final int getY()
	{
		return this.y;
	}

	public final int getWidth()
	{
		return this.width;
	}

	public final int getHeight()
	{
		return this.height;
	}

	public final int getLeft()
	{
		return this.x;
	}

	public final int getTop()
	{
		return this.y;
	}

	public final int getRight()
	{
		return this.x + this.width;
	}

	public final int getBottom()
	{
		return this.y + this.height;
	}

	/**
	 * Only an all-zero rectangle counts as empty, so a zero-size rectangle at (3,4) does not.
	 */
	public final boolean isEmpty()
	{
		return this.width == 0 && this.height == 0 && this.x == 0 && this.y == 0;
	}

	@Override
	public final int hashCode()
	{
		// XORs x with y, width and height, each widened to long and shifted left by 13, 26 and 7
		// and right by 19, 6 and 25, then keeps the low 32 bits.
		return (int)((long)(this.x) ^ ((long)this.y << 13 | (long)this.y >> 19) ^
				     ((long)this.width << 26 | (long)this.width >> 6) ^
				     ((long)this.height << 7 | (long)this.height >> 25));
	}

	@Override
	public final boolean equals(Object obj)
	{
		if (obj instanceof ListLevel)
		{
			ListLevel r = (ListLevel)obj;
			return (this == r ? true : this == null || r == null ? false :
				this.x == r.x &&
				this.y == r.y &&
				this.width == r.width &&
				this.height == r.height);
		}
		return false;
	}

	public final boolean intersects(ListLevel other)
	{
		// Strict comparisons mean rectangles sharing only an edge do not intersect.
		return other.x < this.x + this.width && this.x < other.x + other.width &&
				other.y < this.y + this.height && this.y < other.y + other.height;
	}

	@Override
	public final String toString()
	{
		return "{X=" + this.x + ",Y=" + this.y +
		"" + ",Width=" + this.width + ",Height=" + this.height + "}";
	}

	public static ListLevel intersection(ListLevel first, ListLevel second)
	{
		int left = Math.max(first.getX(), second.getX());
		int top = Math.max(first.getY(), second.getY());
		int right = Math.min(first.getRight(), second.getRight());
		int bottom = Math.min(first.getBottom(), second.getBottom());
		// Touching rectangles yield a zero-width or zero-height result rather than EMPTY, and
		// isEmpty reports that result as empty only when it sits at the origin, e.g.
		// fromEdges(10,0,10,5) is not.
		return right >= left && bottom >= top ? fromEdges(left, top, right, bottom) : EMPTY;
	}
}
