package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * Contains an integer triple.
 */
public class IntTriple extends AbstractPolyData {
	private int first;

	public final void setFirst(int value) {
		this.first = value;
	}

	private int second;

	public final void setSecond(int value) {
		this.second = value;
	}

	private int third;

	public final void setThird(int value) {
		this.third = value;
	}

	/**
	 * All three fields must match. hashCode folds in the same three fields.
	 */
	protected final boolean isEqualTo(IntTriple other) {
		return first == other.first && second == other.second && third == other.third;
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

		// Exact runtime type match keeps equals symmetric between this class and any subclass.
		if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
			return false;

		return isEqualTo((IntTriple) obj);
	}

	/// <summary>
	/// Serves as a hash function for a particular type.
	/// </summary>
	/// <returns>A hash code for the current <see cref="T:System.Object" />.</returns>
	@Override
	public int hashCode() {
		// Fields are folded in order with *397 then xor, so swapping first and second usually
		// changes the hash. Overflow wraps silently.
		return (((first * 397) ^ second) * 397) ^ (third);
	}
}
