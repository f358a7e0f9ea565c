package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Blend data that carries a float factor array. Equality and hashing cover the base data plus the
 * factors in order.
 */
public final class BlendFactorList extends BlendData {
	private float[] factors;

	public final void setFactors(float[] value) {
		this.factors = value;
	}

	/**
	 * Returns a String that represents the current object.
	 * 
	 * @return A String that represents the current object.
	 */
	@Override
	public String toString() {
		TextBuilder builder = new TextBuilder();
		// Factors are formatted with FloatExtensions.floatToString, and each is followed by ", ".
		for (float factor : factors) {
			builder.append(StringHelper.concatAll(FloatExtensions.floatToString(factor), ", "));
		}
		return StringHelper.format("{0}, BlendFactors: [{1}]", super.toString(), builder);
	}

	/**
	 * Serves as a hash function for a particular type.
	 * 
	 * @return A hash code for the current <see cref="T:System.Object" /&gt;.
	 */
	@Override
	public int hashCode() {
		// A null array adds 0. Otherwise element order affects the list hash.
		return super.hashCode() * 397 ^ (factors != null ? ArrayUtil.asList(factors).hashCode()
				: 0);
	}

	private boolean isEqualTo(BlendFactorList other) {
		// The base blend data must match, and the arrays are compared with
		// ArrayEquality.floatArrayEquals.
		return super.isEqualTo(other) && ArrayEquality.floatArrayEquals(factors, other.factors);
	}

	/**
	 * Determines whether the specified <see cref="T:System.Object" /&gt; is equal to the current <see
	 * cref="T:System.Object" /&gt;.
	 * 
	 * @param obj
	 *            The <see cref="T:System.Object" /&gt; to compare with the current <see
	 *            cref="T:System.Object" /&gt;.
	 * @return true if the specified <see cref="T:System.Object" /&gt; is equal to the current <see
	 *         cref="T:System.Object" /&gt;; otherwise, false.
	 */
	@Override
	public boolean equals(Object obj) {
		if (ObjectHelper.referenceEquals(null, obj))
			return false;

		if (ObjectHelper.referenceEquals(this, obj))
			return true;

		// The class is final, so this instance check accepts exactly BlendFactorList.
		return TypeUtils.isInstanceOf(obj, BlendFactorList.class) && isEqualTo((BlendFactorList) obj);
	}
}
