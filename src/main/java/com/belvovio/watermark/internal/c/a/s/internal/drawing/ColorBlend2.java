package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Blend data that also carries a color array. Equality and hashing cover the base blend data plus
 * the colors, element by element and in order.
 */
public final class ColorBlend2 extends BlendData {
	private Color2[] colors;

	public final void setColors(Color2[] colors) {
		this.colors = colors;
	}

	/// <summary>
	/// Returns a String that represents the current object.
	/// </summary>
	/// <returns>A String that represents the current object.</returns>
	@Override
	public String toString() {
		// Each color is followed by ", ", so two colors print as "A, B, " inside the brackets.
		TextBuilder builder = new TextBuilder();
		for (Color2 color : colors) {
			builder.append(color + ", ");
		}
		return StringHelper.format("{0}, BlendColors: [{1}]", super.toString(), builder);
	}

	/// <summary>
	/// Serves as a hash function for a particular type.
	/// </summary>
	/// <returns>A hash code for the current <see cref="T:System.Object" />.</returns>
	@Override
	public int hashCode() {
		// A null array adds 0. Otherwise the list hash depends on element order, so the same
		// colors in a different order usually hash differently.
		return super.hashCode() * 397 ^ (colors != null ? ArrayUtil.asList(colors).hashCode() : 0);
	}

	private boolean isEqualTo(ColorBlend2 other) {
		// The base data must match as well as the color arrays.
		return super.isEqualTo(other) && ArrayEquality.arrayEquals(colors, other.colors);
	}

	/// <summary>
	/// Determines whether the specified <see cref="T:System.Object" /> is equal to the
	/// current <see cref="T:System.Object" />.
	/// </summary>
	/// <returns>
	/// true if the specified <see cref="T:System.Object" /> is equal to the current
	/// <see cref="T:System.Object" />; otherwise, false.
	/// </returns>
	/// <param name="obj">
	/// The <see cref="T:System.Object" /> to compare with the current
	/// <see cref="T:System.Object" />.
	/// </param>
	@Override
	public boolean equals(Object obj) {
		if (ObjectHelper.referenceEquals(null, obj))
			return false;

		if (ObjectHelper.referenceEquals(this, obj))
			return true;

		// The class is final, so this instance check accepts exactly the same type.
		return TypeUtils.isInstanceOf(obj, ColorBlend2.class) && isEqualTo((ColorBlend2) obj);
	}
}
