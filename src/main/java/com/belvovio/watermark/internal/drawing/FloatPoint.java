/*
 * Holds a mutable two-dimensional point with float coordinates, backed by a
 * java.awt.geom.Point2D.Float that every getter and setter reads or writes directly. Points
 * compare by coordinate value. copy, clone, Clone, deepClone and CopyTo all reach copyTo.
 * Conversion to and from IntPoint2 truncates or rounds. A static block registers a factory for the
 * type with TypeUtils when the class loads.
 */
package com.belvovio.watermark.internal.drawing;

import com.belvovio.watermark.internal.calendars.Culture;
import com.belvovio.watermark.internal.c.a.s.internal.objects.ObjectFactory;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.ValueType;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;
import com.belvovio.watermark.internal.util.StringHelper;

import java.awt.geom.Point2D;

public class FloatPoint extends ValueType {

	/**
	 * Both constructors assign this, so it is never null. toAwtPoint2D hands out this same object,
	 * so writes through the returned Point2D.Float change this point.
	 */
	private Point2D.Float point;

	public float getX() {
		return (float) point.x;
	}

	public void setX(float x) {
		point.x = x;
	}

	public float getY() {
		return (float) point.y;
	}

	public void setY(float y) {
		point.y = y;
	}

	public FloatPoint() {
		point = new Point2D.Float(0, 0);
	}

	/**
	 * The point (0, 0). Shared, so callers take copies of it.
	 */
	public static final FloatPoint ORIGIN = new FloatPoint();

	/** The point (0, 0) under the names the chart layouts use (.NET PointF.Empty): ORIGIN. */
	public static final FloatPoint Origin = ORIGIN;

	/**
	 * EMPTY, ORIGIN and Origin are one object, so a setter called on any of them changes all
	 * three.
	 */
	public static final FloatPoint EMPTY = ORIGIN;

	public static boolean isEqual(FloatPoint left, FloatPoint right) {
		return left.getX() == right.getX() && left.getY() == right.getY();
	}

	/** The two points are equal (as isEqual). */
	public static boolean areEqual(FloatPoint left, FloatPoint right) {
		return isEqual(left, right);
	}

	public static boolean isNotEqual(FloatPoint left, FloatPoint right) {
		return left.getX() != right.getX() || left.getY() != right.getY();
	}

	public FloatPoint(float x, float y) {
		point = new Point2D.Float(x, y);
	}

	/** A copy of this point (.NET PointF conversion). */
	public FloatPoint toPointF() {
		return new FloatPoint(getX(), getY());
	}

	public boolean isEmpty() {
		// The comparison is exact: (-0.0, 0.0) counts as empty, while a tiny value such as 1e-30
		// does not.
		return getX() == 0 && getY() == 0;
	}

	/**
	 * This is a separate (0, 0) instance, not ORIGIN. equals and isEqual match the two, but the
	 * references differ and writes to one don't reach the other.
	 */
	public static FloatPoint origin = new FloatPoint();

	@Override
	public int hashCode() {
		// The casts truncate before the XOR, so (3.7, 5.2) hashes as 3 ^ 5 = 6, the same as (3.2,
		// 5.9).
		return (int) getX() ^ (int) getY();
	}

	@Override
	public String toString() {
		return StringHelper.format("{{X={0}, Y={1}}}",
				FloatExtensions.format(getX(), Culture.getFloatFormatProvider()),
				FloatExtensions.format(getY(), Culture.getFloatFormatProvider()));
	}

	public void copyTo(FloatPoint target) {
		target.setX(getX());
		target.setY(getY());
	}

	public FloatPoint copy() {
		FloatPoint result = new FloatPoint();
		copyTo(result);
		return result;
	}

	public FloatPoint deepClone() {
		return copy();
	}

	@Override
	public Object clone() {
		return copy();
	}

	private boolean sameAs(FloatPoint other) {
		return other.getX() == this.getX() && other.getY() == this.getY();
	}

	@Override
	public boolean equals(Object obj) {
		// With assertions enabled, a null argument fails here; otherwise the next check returns
		// false.
		assert obj != null;
		if ((ObjectHelper.referenceEquals(null, obj))) {
			return false;
		}
		if (ObjectHelper.referenceEquals(this, obj)) {
			return true;
		}
		if (!(obj instanceof FloatPoint)) {
			return false;
		}
		return sameAs((FloatPoint) obj);
	}

	public static Point2D.Float toAwtPoint2D(FloatPoint value) {
		if(value==null) {
			return null;
		} else {
			return value.point;
		}
	}

	public IntPoint2 toIntPoint(){
		// The cast truncates toward zero: (2.9, -1.7) becomes (2, -1).
		return new IntPoint2((int) getX(), (int) getY());
	}

	public IntPoint2 toRoundedIntPoint(){
		// Math.round adds one half and floors: (2.5, -1.5) becomes (3, -1).
		return new IntPoint2(Math.round(getX()), Math.round(getY()));
	}

	public static FloatPoint fromIntPoint(IntPoint2 source){
		return new FloatPoint(source.getX(), source.getY());
	}

	public static FloatPoint[] fromIntPoints(IntPoint2[] points) {
		if (points == null) {
			return null;
		}
		if (points.length == 0) {
			return new FloatPoint[0];
		}
		final FloatPoint[] floatPoints = new FloatPoint[points.length];
		for (int i = 0; i < points.length; ++i) {
			// A null element in the array makes fromIntPoint throw NullPointerException.
			floatPoints[i] = fromIntPoint(points[i]);
		}
		return floatPoints;
	}


	/**
	 * Copies this value into the target (as copyTo).
	 */
	public void CopyTo(FloatPoint target) {
		copyTo(target);
	}

	@Override
	public FloatPoint Clone() {
		return copy();
	}

   static
   {
       // Registers a factory whose create and createObject each return a new (0, 0) point; this
       // runs once, when the class loads.
       TypeUtils.registerFactory(FloatPoint.class, new ObjectFactory()
        {
            public FloatPoint create()
            {
                return new FloatPoint();
            }

            @Override
            public Object createObject()
            {
                return create();
            }
        });
   }
}
