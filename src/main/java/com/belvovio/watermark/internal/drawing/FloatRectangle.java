package com.belvovio.watermark.internal.drawing;

import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;

import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;

/// <summary>
/// Represents a rectangle in a two-dimensional plane
/// </summary>
public class FloatRectangle extends ChartComponent
{
	/**
	 * All coordinates are kept in this Rectangle2D.Float.
	 */
	private Rectangle2D.Float _rect = new Rectangle2D.Float();

	/**
	 * Returns the backing object itself, not a copy.
	 */
	Rectangle2D.Float getBounds()
	{
		return _rect;
	}

	/**
	 * Shared mutable instance; intersect returns it when there is no overlap, and callers here
	 * copy it before changing it.
	 */
	public static FloatRectangle Empty = new FloatRectangle();

	public static FloatRectangle getEmpty()
	{
		return new FloatRectangle();
	}
	public static final FloatRectangle EMPTY = Empty;


	public static FloatRectangle fromCorners(float x, float y, float right, float bottom)
	{
		// E.g. (1, 2, 4, 6) gives X=1, Y=2, Width=3, Height=4.
		return new FloatRectangle(x, y, right - x, bottom - y);
	}

	public static FloatRectangle inflated(FloatRectangle rect, float width, float height)
	{
		// Inflates a duplicate, so rect keeps its bounds; (0, 0, 10, 4) inflated by (1, 2) gives
		// (-1, -2, 12, 8).
		FloatRectangle dup = new FloatRectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
		dup.inflate(width, height);
		return dup;
	}

	/// <summary>
	/// Enlarges this <see cref="FloatRectangle" /> object by the specified amount.
	/// </summary>
	/// <param name="width">The amount to inflate this <see cref="FloatRectangle" /> horizontally.</param>
	/// <param name="height">The amount to inflate this <see cref="FloatRectangle" /> vertically.</param>
	public void inflate(float width, float height)
	{
		inflate(new FloatSize(width, height));
	}

	/// <summary>
	/// Enlarges this <see cref="FloatRectangle" /> object by the specified amount.
	/// </summary>
	/// <param name="size">The amount to inflate this <see cref="FloatRectangle" /> by.</param>
	public void inflate(FloatSize size)
	{
		// Both sides move out, so width and height grow by twice the amounts; negative amounts
		// shrink it.
		_rect.x -= size.getWidth();
		_rect.y -= size.getHeight();
		_rect.width += size.getWidth() * 2;
		_rect.height += size.getHeight() * 2;
	}

	/// <summary>
	/// Creates a rectangle that represents the intersection between a and b. If there is no intersection, an empty rectangle is returned.
	/// </summary>
	/// <param name="a">A rectangle to intersect.</param>
	/// <param name="b">A rectangle to intersect.</param>
	/// <returns>A rectangle that represents the intersection between a and b.</returns>
	public static FloatRectangle intersect(FloatRectangle a, FloatRectangle b)
	{
		// Uses the inclusive intersects, so edge-touching rectangles yield a zero-size rectangle
		// rather than Empty.
		if (!a.intersects(b.copy()))
		{
			return FloatRectangle.Empty;
		}

		return fromCorners(
			Math.max(a.getLeft(), b.getLeft()),
			Math.max(a.getTop(), b.getTop()),
			Math.min(a.getRight(), b.getRight()),
			Math.min(a.getBottom(), b.getBottom()));
	}

	/// <summary>
	/// Replaces this <see cref="FloatRectangle" /> with the intersection of itself and the specified <see cref="FloatRectangle" />.
	/// </summary>
	/// <param name="rect">The rectangle to intersect.</param>
	public void intersectWith(FloatRectangle rect)
	{
		intersect(copy(), rect.copy()).copyTo(this);
	}

	/// <summary>
	/// Creates a rectangle that represents the union between a and b.
	/// </summary>
	/// <param name="a">A rectangle to union.</param>
	/// <param name="b">A rectangle to union.</param>
	/// <returns>A rectangle that bounds the union of the two rectangles.</returns>
	public static FloatRectangle union(FloatRectangle a, FloatRectangle b)
	{
		// Bounding box of both, whatever their size: union(Empty, (5,5,1,1)) gives (0,0,6,6)
		// because Empty still counts as a box at the origin.
		return fromCorners(
			Math.min(a.getLeft(), b.getLeft()),
			Math.min(a.getTop(), b.getTop()),
			Math.max(a.getRight(), b.getRight()),
			Math.max(a.getBottom(), b.getBottom()));
	}

	public static boolean areEqual(FloatRectangle a, FloatRectangle b)
	{
		// Exact float comparison: NaN never matches, and 0.0f matches -0.0f.
		return a.getX() == b.getX() && a.getY() == b.getY()
			&& a.getWidth() == b.getWidth() && a.getHeight() == b.getHeight();
	}

	public static boolean areNotEqual(FloatRectangle a, FloatRectangle b)
	{
		// Exact negation of areEqual, so NaN values always compare as not equal.
		return a.getX() != b.getX() || a.getY() != b.getY()
			|| a.getWidth() != b.getWidth() || a.getHeight() != b.getHeight();
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="FloatRectangle" /> structure with the location and size specified in a <see cref="IntRectangle" /> structure.
	/// </summary>
	/// <param name="r">A rectangle that contains the location and size of this <see cref="FloatRectangle" />.</param>
	public static FloatRectangle fromIntRectangle(IntRectangle r)
	{
		// float has a 24-bit significand, so ints above 16777216 may change, e.g. 16777217 becomes
		// 16777216.
		return new FloatRectangle(r.getX(), r.getY(), r.getWidth(), r.getHeight());
	}

	public FloatRectangle(FloatPoint location, FloatSize size)
	{
		_rect = new Rectangle2D.Float(location.getX(), location.getY(), size.getWidth(), size.getHeight());
	}

	public FloatRectangle(float x, float y, float width, float height)
	{
		_rect = new Rectangle2D.Float(x, y, width, height);
	}

	public FloatRectangle(RectangularShape shape)
	{
		// Copies the shape's double values into new float storage, so precision can drop and
		// nothing is shared with shape.
		this._rect = new Rectangle2D.Float(
			(float)shape.getX(),
			(float)shape.getY(),
			(float)shape.getWidth(),
			(float)shape.getHeight());
	}

	/// <summary>
	/// Gets the y-coordinate that is the sum of Y and Height property value of this <see cref="FloatRectangle" /> structure.
	/// </summary>
	public float getBottom()
	{
		return getY() + getHeight();
	}

	/// <summary>
	/// Gets or sets the height of this <see cref="FloatRectangle" /> structure.
	/// </summary>
	public float getHeight()
	{
		return _rect.height;
	}

	public void setHeight(float value)
	{
		_rect.height = value;
	}

	/// <summary>
	/// Tests whether this <see cref="FloatRectangle" /> structure has a Width or Height of 0 or less.
	/// </summary>
	public boolean isEmpty()
	{
		// Unlike IntRectangle.isEmpty, location is ignored and negative sizes count as empty.
		return getWidth() <= 0.0f || getHeight() <= 0.0f;
	}

	/// <summary>
	/// Gets the x-coordinate of the left edge of this <see cref="FloatRectangle" /> structure.
	/// </summary>
	public float getLeft()
	{
		return getX();
	}

	/// <summary>
	/// Gets or sets the coordinates of the upper-left corner of this <see cref="FloatRectangle" /> structure.
	/// </summary>
	public FloatPoint getLocation()
	{
		return new FloatPoint(getX(), getY());
	}

	public void setLocation(FloatPoint value)
	{
		setX(value.getX());
		setY(value.getY());
	}

	/// <summary>
	/// Gets the x-coordinate that is the sum of X and Width property values of this <see cref="FloatRectangle" /> structure.
	/// </summary>
	public float getRight()
	{
		return getX() + getWidth();
	}

	/// <summary>
	/// Gets the size of this <see cref="FloatRectangle" /> structure.
	/// </summary>
	public FloatSize getSize()
	{
		return new FloatSize(getWidth(), getHeight());
	}

	/// <summary>
	/// Gets the size of this <see cref="FloatRectangle" /> structure, as its extent.
	/// </summary>
	public FloatSize getExtent()
	{
		return getSize();
	}

	/// <summary>
	/// Gets the y-coordinate of the top edge of this <see cref="FloatRectangle" /> structure.
	/// </summary>
	public float getTop()
	{
		return getY();
	}

	/// <summary>
	/// Gets or sets the width of this <see cref="FloatRectangle" /> structure.
	/// </summary>
	public float getWidth()
	{
		return _rect.width;
	}

	public void setWidth(float value)
	{
		_rect.width = value;
	}

	/// <summary>
	/// Gets or sets the x-coordinate of the upper-left corner of this <see cref="FloatRectangle" /> structure.
	/// </summary>
	public float getX()
	{
		return _rect.x;
	}

	public void setX(float value)
	{
		_rect.x = value;
	}

	/// <summary>
	/// Gets or sets the y-coordinate of the upper-left corner of this <see cref="FloatRectangle" /> structure.
	/// </summary>
	public float getY()
	{
		return _rect.y;
	}

	public void setY(float value)
	{
		_rect.y = value;
	}

	/// <summary>
	/// Determines if the specified point is contained within this <see cref="FloatRectangle" /> structure.
	/// </summary>
	/// <param name="x">The x-coordinate of the point to test.</param>
	/// <param name="y">The y-coordinate of the point to test.</param>
	/// <returns><c>true</c> if the point defined by <paramref name="x" /> and <paramref name="y" /> is contained within this <see cref="FloatRectangle" /> structure; otherwise, false.</returns>
	public boolean contains(float x, float y)
	{
		// Half-open test: points on the left or top edge are inside, points on the right or bottom
		// edge are not.
		return x >= getLeft() && x < getRight() && y >= getTop() && y < getBottom();
	}

	/// <summary>
	/// Determines if the rectangular region represented by <paramref name="rect" /> is entirely contained within the rectangular region represented by this <see cref="FloatRectangle" />.
	/// </summary>
	/// <param name="rect">The rectangle being tested for containment.</param>
	public boolean containsRect(FloatRectangle rect)
	{
		// Inclusive on all edges, so a rectangle contains itself.
		return getX() <= rect.getX() && rect.getRight() <= getRight()
			&& getY() <= rect.getY() && rect.getBottom() <= getBottom();
	}

	/// <summary>
	/// Serves as a hash function for a particular type.
	/// </summary>
	@Override
	public int hashCode()
	{
		// Truncates the sum to int; equal rectangles always hash alike.
		return ((int)(getX() + getY() + getWidth() + getHeight()));
	}

	/// <summary>
	/// Determines whether any part of the <paramref name="other" /> rectangle lies within this rectangle.
	/// </summary>
	/// <param name="other">The rectangle to test.</param>
	/// <returns><c>true</c> if there is an overlap; otherwise, <c>false</c>.</returns>
	public boolean overlaps(FloatRectangle other)
	{
		// Strict test: rectangles sharing only an edge do not overlap, e.g. (0,0,5,5) and
		// (5,0,5,5) give false here but true from intersects.
		return !(getLeft() >= other.getRight() || getRight() <= other.getLeft()
			|| getTop() >= other.getBottom() || getBottom() <= other.getTop());
	}

	public boolean intersects(FloatRectangle other)
	{
		// Inclusive test: touching edges and corners count.
		return !(getLeft() > other.getRight() || getRight() < other.getLeft()
			|| getTop() > other.getBottom() || getBottom() < other.getTop());
	}

	/// <summary>
	/// Moves the rectangle a specified distance.
	/// </summary>
	/// <param name="x">The distance to move the rectangle horizontally.</param>
	/// <param name="y">The distance to move the rectangle vertically.</param>
	public void translate(float x, float y)
	{
		setX(getX() + x);
		setY(getY() + y);
	}

	private static String formatFloat(float f)
	{
		return FloatExtensions.toString(f);
	}

	/// <summary>
	/// Returns a string that represents this <see cref="FloatRectangle" />.
	/// </summary>
	@Override
	public String toString()
	{
		return "{X=" + formatFloat(getX()) + ",Y=" + formatFloat(getY())
			+ ",Width=" + formatFloat(getWidth()) + ",Height=" + formatFloat(getHeight()) + "}";
	}

	/**
	 * Writes into dest's existing backing rectangle.
	 */
	public void copyTo(FloatRectangle dest)
	{
		dest.setX(getX());
		dest.setY(getY());
		dest.setWidth(getWidth());
		dest.setHeight(getHeight());
	}

	public FloatRectangle copy()
	{
		FloatRectangle dest = new FloatRectangle();
		copyTo(dest);
		return dest;
	}

	public FloatRectangle deepClone()
	{
		return copy();
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	private boolean equalsBounds(FloatRectangle value)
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

		if (!(obj instanceof FloatRectangle))
		{
			return false;
		}

		return equalsBounds((FloatRectangle) obj);
	}

	public static FloatRectangle fromRectangle2D(Rectangle2D.Float rect) {
		if (rect == null) {
			return new FloatRectangle();
		}

		// Rectangle2D.Float is a RectangularShape, so this copies rect rather than sharing it.
		return new FloatRectangle(rect);
	}

	public static Rectangle2D.Float toRectangle2D(FloatRectangle rect) {
		if (rect == null) {
			return null;
		}

		// Returns the backing object itself, so changes to it alter rect.
		return rect.getBounds();
	}

	public FloatRectangle() {
	}

	/**
	 * Copies this value into the target (as copyTo).
	 */
	public void CopyTo(FloatRectangle target) {
		copyTo(target);
	}

	@Override
	public FloatRectangle Clone() {
		return copy();
	}

}
