package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * Contains a triple of two long values and an integer.
 */
public class LongIntTriple extends AbstractPolyData {
	private long first;
	/// <summary>
	/// Gets the first value.
	/// </summary>
	public final long getFirst() {
		return this.first;
	}

	public final void setFirst(long value) {
		this.first = value;
	}

	private long second;
	/// <summary>
	/// Gets the second value.
	/// </summary>
	public final long getSecond() {
		return this.second;
	}

	public final void setSecond(long value) {
		this.second = value;
	}

	private int third;
	/// <summary>
	/// Gets the third value.
	/// </summary>
	public final int getThird() {
		return this.third;
	}

	public final void setThird(int value) {
		this.third = value;
	}

	protected final boolean isEqualTo(LongIntTriple other) {
		// The getters are final, so this compares the stored fields directly.
		return getFirst() == other.getFirst() && getSecond() == other.getSecond() && getThird() == other.getThird();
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
	public boolean equals(Object obj) {
		if (ObjectHelper.referenceEquals(null, obj))
			return false;

		if (ObjectHelper.referenceEquals(this, obj))
			return true;

		if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
			return false;

		return isEqualTo((LongIntTriple) obj);
	}

	/// <summary>
	/// Serves as a hash function for a particular type.
	/// </summary>
	/// <returns>A hash code for the current <see cref="T:System.Object" />.</returns>
	@Override
	public int hashCode() {
		// Each long is cast to int. For example, first = 0x1_0000_0000L hashes like 0, but equals
		// still tells the two apart.
		return (((int) getFirst() * 397) ^ (int) getSecond()) * 397 ^ getThird();
	}
}
