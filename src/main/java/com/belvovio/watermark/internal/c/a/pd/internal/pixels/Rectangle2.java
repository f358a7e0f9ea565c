package com.belvovio.watermark.internal.c.a.pd.internal.pixels;

import com.belvovio.watermark.internal.system.CultureInfo;
import com.belvovio.watermark.internal.system.Struct;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.drawing.IntSize;

/**
 * Mutable value type whose right and bottom edges are exclusive.
 */
public class Rectangle2 extends Struct
{
    private static final Rectangle2 EMPTY = new Rectangle2();
    private int height;
    private int width;
    private int x;
    private int y;

    public Rectangle2()
    {
    }

    public Rectangle2(int x, int y, int width, int height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** A rectangle from a packed position and size: x (width) in the low 32 bits, y (height) in the high. */
    public Rectangle2(long position, long size)
    {
        this((int) position, (int) (position >>> 32), (int) size, (int) (size >>> 32));
    }

    public Rectangle2(Point2 location, com.belvovio.watermark.internal.drawing.graphics.RasterInfo size)
    {
        this(location.getX(), location.getY(), size.getWidth(), size.getHeight());
    }

    public Rectangle2(Point2 location, IntSize size)
    {
        this.x = location.getX();
        this.y = location.getY();
        this.width = size.getWidth();
        this.height = size.getHeight();
    }

    public static Rectangle2 getEmpty()
    {
        // Returns a copy so callers who mutate the result never alter the shared EMPTY instance.
        return EMPTY.copy();
    }

    public Point2 getLocation()
    {
        return new Point2(this.getX(), this.getY());
    }

    public IntSize getSize()
    {
        return new IntSize(this.getWidth(), this.getHeight());
    }

    /** Takes the other rectangle's position and size. */
    public void copyFrom(Rectangle2 other)
    {
        this.x = other.x;
        this.y = other.y;
        this.width = other.width;
        this.height = other.height;
    }

    /** The size packed as ints: the width in the low 32 bits, the height in the high. */
    public long getPackedSize()
    {
        return (this.width & 0xFFFFFFFFL) | ((long) this.height << 32);
    }

    public int getX()
    {
        return this.x;
    }

    public void setX(int value)
    {
        this.x = value;
    }

    public int getY()
    {
        return this.y;
    }

    public void setY(int value)
    {
        this.y = value;
    }

    public int getWidth()
    {
        return this.width;
    }

    public void setWidth(int value)
    {
        this.width = value;
    }

    public int getHeight()
    {
        return this.height;
    }

    public void setHeight(int value)
    {
        this.height = value;
    }

    public int getLeft()
    {
        return this.x;
    }

    public int getTop()
    {
        return this.y;
    }

    /**
     * Exclusive edge: x = 10 and width = 5 give 15, and contains(15, y) is false.
     */
    public int getRight()
    {
        return this.getX() + this.getWidth();
    }

    public int getBottom()
    {
        return this.getY() + this.getHeight();
    }

    /** Moves the left edge and keeps the right edge where it stands. */
    public void setLeft(int value)
    {
        this.width = this.getRight() - value;
        this.x = value;
    }

    /** Moves the top edge and keeps the bottom edge where it stands. */
    public void setTop(int value)
    {
        this.height = this.getBottom() - value;
        this.y = value;
    }

    /** Moves the right edge: the width runs from the left edge to it. */
    public void setRight(int value)
    {
        this.width = value - this.x;
    }

    /** Moves the bottom edge: the height runs from the top edge to it. */
    public void setBottom(int value)
    {
        this.height = value - this.y;
    }

    /**
     * All four fields must be zero. A zero-size rectangle at (3,4) is not empty.
     */
    public boolean isEmpty()
    {
        return (this.height == 0) && (this.width == 0) && (this.x == 0) && (this.y == 0);
    }

    public static Rectangle2 intersect(Rectangle2 rect1, Rectangle2 rect2)
    {
        int num = MathHelper.max(rect1.getX(), rect2.getX());
        int num2 = MathHelper.min(rect1.getX() + rect1.getWidth(), rect2.getX() + rect2.getWidth());
        int num3 = MathHelper.max(rect1.getY(), rect2.getY());
        int num4 = MathHelper.min(rect1.getY() + rect1.getHeight(), rect2.getY() + rect2.getHeight());
        // The >= lets touching rectangles yield a zero-size result: (0,0,10,10) and (10,0,5,5)
        // give (10,0,0,5). Disjoint rectangles yield all zeros.
        if ((num2 >= num) && (num4 >= num3))
            return new Rectangle2(num, num3, num2 - num, num4 - num3);

        return Rectangle2.getEmpty();
    }

    public static boolean areEqual(Rectangle2 rectangle2A, Rectangle2 rectangle2B)
    {
        // Both arguments are dereferenced, so a null rectangle throws NullPointerException.
        return ((((rectangle2A.getX() == rectangle2B.getX()) && (rectangle2A.getY() == rectangle2B.getY())) && (rectangle2A.getWidth() == rectangle2B.getWidth())) && (rectangle2A.getHeight() == rectangle2B.getHeight()));
    }

    public static boolean areNotEqual(Rectangle2 rectangle2A, Rectangle2 rectangle2B)
    {
        return !areEqual(rectangle2A, rectangle2B);
    }

    public static boolean notEquals(Rectangle2 rectangle2A, Rectangle2 rectangle2B)
    {
        return areNotEqual(rectangle2A, rectangle2B);
    }

    public static Rectangle2 fromLTRB(int x1, int y1, int x2, int y2)
    {
        // x2 and y2 are exclusive. If x2 < x1 or y2 < y1, the width or height comes out negative.
        return new Rectangle2(x1, y1, x2 - x1, y2 - y1);
    }

    public boolean contains(int x, int y)
    {
        return this.getX() <= x && x < this.getX() + this.getWidth() && this.getY() <= y && y < this.getY() + this.getHeight();
    }

    /** Whether the first rectangle holds the whole of the second (.NET Rectangle.Contains). */
    public static boolean contains(Rectangle2 outer, Rectangle2 inner)
    {
        return outer.getX() <= inner.getX() && inner.getX() + inner.getWidth() <= outer.getX() + outer.getWidth()
                && outer.getY() <= inner.getY() && inner.getY() + inner.getHeight() <= outer.getY() + outer.getHeight();
    }

    public void intersect(Rectangle2 rect)
    {
        // Overwrites this rectangle in place with the intersection, or with all zeros when there
        // is no overlap.
        Rectangle2 r2 = intersect(rect, this);
        this.setX(r2.getX());
        this.setY(r2.getY());
        this.setWidth(r2.getWidth());
        this.setHeight(r2.getHeight());
    }

    public boolean intersectsWith(Rectangle2 r)
    {
        // The strict comparisons mean edge-touching rectangles do not intersect here, even though
        // intersect returns a zero-size rectangle for them.
        return r.getX() < this.getX() + this.getWidth() && this.getX() < r.getX() + r.getWidth() && r.getY() < this.getY() + this.getHeight() && this.getY() < r.getY() + r.getHeight();
    }

    public void offset(Point2 p)
    {
        offset(p.getX(), p.getY());
    }

    public void offset(int dx, int dy)
    {
        this.setX(this.getX() + dx);
        this.setY(this.getY() + dy);
    }

    /** The same as offset(dx, dy). */
    public void offsetBy(int dx, int dy)
    {
        offset(dx, dy);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!TypeConverter.is(obj, Rectangle2.class))
            return false;

        Rectangle2 o = (Rectangle2)TypeConverter.as(obj, Rectangle2.class);
        return ((((o.getX() == this.getX()) && (o.getY() == this.getY())) && (o.getWidth() == this.getWidth())) && (o.getHeight() == this.getHeight()));
    }

    @Override
    public int hashCode()
    {
        // Shifts y, width and height by different amounts before XOR, so rectangles with the same
        // values in swapped fields usually hash differently.
        return ((this.getX() ^ ((this.getY() << 13) | (this.getY() >> 0x13))) ^ ((this.getWidth() << 0x1a) | (this.getWidth() >> 6))) ^ ((this.getHeight() << 7) | (this.getHeight() >> 0x19));
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    @Override
    public Object Clone()
    {
        Rectangle2 rectangle = new Rectangle2();
        this.copyTo(rectangle);
        return rectangle;
    }

    @Override
    public String toString()
    {
        return Strings.format(CultureInfo.getInvariantCulture(), "{{X={0}, Y={1}, Width={2}, Height={3}}}", TypeConverter.box((Object)this.x), TypeConverter.box((Object)this.y), TypeConverter.box((Object)this.width), TypeConverter.box((Object)this.height));
    }

    /**
     * Copies the contents of this structure to the destination structure.
     * @param dest
     */
    public void copyTo(Rectangle2 dest)
    {
        dest.height = this.height;
        dest.width = this.width;
        dest.x = this.x;
        dest.y = this.y;
    }

    /**
     * Takes the given rectangle off this one where what is left is still a rectangle, that is
     * where it covers this rectangle's whole width or height from one edge; otherwise this
     * rectangle stays as it is.
     */
    public void subtract(Rectangle2 rect)
    {
        int left = this.getLeft();
        int top = this.getTop();
        int right = this.getRight();
        int bottom = this.getBottom();
        if (rect.getLeft() <= left && rect.getRight() >= right)
        {
            if (rect.getTop() <= top && rect.getBottom() > top)
            {
                top = Math.min(rect.getBottom(), bottom);
            }
            else if (rect.getTop() < bottom && rect.getBottom() >= bottom)
            {
                bottom = Math.max(rect.getTop(), top);
            }
        }
        else if (rect.getTop() <= top && rect.getBottom() >= bottom)
        {
            if (rect.getLeft() <= left && rect.getRight() > left)
            {
                left = Math.min(rect.getRight(), right);
            }
            else if (rect.getLeft() < right && rect.getRight() >= right)
            {
                right = Math.max(rect.getLeft(), left);
            }
        }
        this.x = left;
        this.y = top;
        this.width = right - left;
        this.height = bottom - top;
    }

    /** The rectangle itself, as a copy. */
    public Rectangle2 getRect()
    {
        return this.copy();
    }

    /** The rectangle itself, as a copy. */
    public Rectangle2 toRectangle()
    {
        return this.copy();
    }

    /** The rectangle itself, as a copy. */
    public Rectangle2 getRectangle()
    {
        return this.copy();
    }

    /** The rectangle itself, as a copy. */
    public Rectangle2 toIntRectangle()
    {
        return this.copy();
    }

    /** The top-left corner, as {@link #getLocation()}. */
    public Point2 getOrigin()
    {
        return this.getLocation();
    }

    public Rectangle2 copy()
    {
        Rectangle2 result = new Rectangle2();
        this.copyTo(result);
        return result;
    }

    /** A copy of this rectangle (a value copy). */
    public Rectangle2 deepClone()
    {
        return copy();
    }

    /** The rectangle with position and size truncated to integers (.NET Rectangle.Truncate). */
    public static Rectangle2 fromRectangleF(RectangleF rect)
    {
        return new Rectangle2((int) rect.getX(), (int) rect.getY(), (int) rect.getWidth(), (int) rect.getHeight());
    }

    /** The rectangle itself, as a copy. */
    public Rectangle2 getBounds()
    {
        return this.copy();
    }

    /** Whether a rectangle is given: one that is not empty. */
    public boolean isSpecified()
    {
        return !isEmpty();
    }
}
