/*
 * Curve record with an offset, segment count, tension, point count and point array, all filled by
 * setters after construction. Equality and hashing use those five fields only, and toString
 * renders the points as a bracketed list placed after the scalar fields.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.PointBase;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.encoding.TextBuilder;

public class CurveRecord2 extends ObjectRecord4 {
	private int offset16;
	private int numSegments;

	private float tension;

	private int count;
	private PointBase[] pointData;

	public CurveRecord2() {
		setType((short) 16408);
	}

	public CurveRecord2(BaseRecord baseRecord) {
		super(baseRecord);
	}

	public final boolean isCompressed() {
		return testFlag(14);
	}

	public final void setTension(float value) {
		tension = value;
	}

	public final void setOffset(int value) {
		offset16 = value;
	}

	public final void setNumSegments(int value) {
		numSegments = value;
	}


	public final int getCount() {
		return count;
	}

	public final void setCount(int value) {
		count = value;
	}

	public final void setPointData(PointBase[] value) {
		pointData = value;
	}

	public String toString() {
		TextBuilder textBuilder = new TextBuilder();
		textBuilder.append("[");
		// Every point, including the last, is followed by a comma and space, so two points print
		// as "[p1, p2, ]".
		for (PointBase pointBase : pointData) {
			textBuilder.appendValue(pointBase);
			textBuilder.append(", ");
		}

		textBuilder.append("]");

		return StringHelper.format("{0}, Offset: {1}, NumSegments: {2}, Tension: {3}, Count: {4}, PointData: {5}",
				super.toString(), offset16, numSegments, tension, count, textBuilder);
	}

	protected final boolean equalsCurve(CurveRecord2 other) {
		// Tension is compared through FloatExtensions.floatEquals instead of ==, and the points
		// element by element through ArrayEquality.
		return offset16 == other.offset16 && numSegments == other.numSegments
				&& FloatExtensions.floatEquals(tension, other.tension) && count == other.count
				&& ArrayEquality.arrayEquals(pointData, other.pointData);
	}

	@Override
	public boolean equals(Object obj) {
		if (ObjectHelper.referenceEquals(null, obj)) {
			return false;
		}

		if (ObjectHelper.referenceEquals(this, obj)) {
			return true;
		}

		if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) {
			return false;
		}

		return equalsCurve((CurveRecord2) obj);
	}

	@Override
	public int hashCode() {
		// Each field is folded in by multiplying the running value by 397 and xoring the next,
		// with int overflow wrapping. For offset 1, 2 segments, a tension hash of 0 and count 0:
		// (1*397)^2 = 399, 399*397 = 158403, ^0, then *397 = 62885991, ^0.
		int num = ((((offset16 * 397) ^ numSegments) * 397) ^ FloatExtensions.floatHashCode(tension)) * 397 ^ count;
		// A null point array contributes 0; otherwise the wrapped array supplies the hash.
		return (num * 397) ^ (pointData != null ? ArrayUtil.wrap(pointData).hashCode() : 0);
	}
}
