/*
 * Holds a mutable point with int coordinates, backed by a java.awt.Point that the getters and
 * setters read and write directly. It compares by value, copies through copyTo, converts exactly
 * to FloatPoint, and converts from FloatPoint by truncation or rounding.
 */
package com.belvovio.watermark.internal.drawing;

import com.belvovio.watermark.internal.calendars.Culture;
import com.belvovio.watermark.internal.system.ValueType;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;
import com.belvovio.watermark.internal.util.StringHelper;

import java.awt.Point;

public class IntPoint2 extends ValueType {
	private Point point;

	public int getX() {
		return point.x;
	}

	public void setX(int x) {
		point.x = x;
	}

	public int getY() {
		return point.y;
	}

	public void setY(int y) {
		point.y = y;
	}

	public IntPoint2() {
		point = new Point(0, 0);
	}

	public IntPoint2(int x, int y) {
		point = new Point(x, y);
	}

	/**
	 * A shared (0, 0) point: a setter called on it changes it for every reader.
	 */
	public static IntPoint2 origin = new IntPoint2();

	@Override
	public int hashCode() {
		// XOR of the coordinates: (3, 5) hashes to 6, and any point with x equal to y, such as (7,
		// 7), hashes to 0.
		return getX() ^ getY();
	}

	@Override
	public String toString() {
		return StringHelper.format("{{X={0},Y={1}}}",
				IntHelper2.format(getX(), Culture.getIntegerFormatProvider()),
				IntHelper2.format(getY(), Culture.getIntegerFormatProvider()));
	}

	public void copyTo(IntPoint2 target) {
		target.setX(getX());
		target.setY(getY());
	}

	public IntPoint2 copy() {
		IntPoint2 result = new IntPoint2();
		copyTo(result);
		return result;
	}

	@Override
	public Object clone() {
		return copy();
	}

	@Override
	public Object Clone() {
		return copy();
	}

	private boolean sameAs(IntPoint2 other) {
		return other.getX() == this.getX() && other.getY() == this.getY();
	}

	@Override
	public boolean equals(Object obj) {
		assert obj != null;
		if ((ObjectHelper.referenceEquals(null, obj))) {
			return false;
		}
		if (ObjectHelper.referenceEquals(this, obj)) {
			return true;
		}
		if (!(obj instanceof IntPoint2)) {
			return false;
		}
		return sameAs((IntPoint2) obj);
	}

	public static Point toAwtPoint(IntPoint2 value) {
		if (value == null) {
			return null;
		} else {
			// Returns the backing java.awt.Point itself, so writes through it change this point.
			return value.point;
		}
	}

	public static FloatPoint toFloatPoint(IntPoint2 source) {
		return new FloatPoint(source.getX(), source.getY());
	}

	public static IntPoint2 truncate(FloatPoint value) {
		// Delegates to FloatPoint: truncate turns (2.9, -1.7) into (2, -1), while round gives (3,
		// -2).
		return value.toIntPoint();
	}

	public static IntPoint2 round(FloatPoint value) {
		return value.toRoundedIntPoint();
	}
}
