package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Contains an integer pair.
 */
public class IntPair extends ObjectBase {
	private int first;

	public final void setFirst(int value) {
		this.first = value;
	}

	private int length;

	public final void setLength(int value) {
		this.length = value;
	}

	/**
	 * Only first and length decide equality. hashCode uses the same two fields, so equal pairs
	 * always hash alike.
	 */
	protected final boolean isEqualTo(IntPair other) {
		return first == other.first && length == other.length;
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

		// Exact runtime type match, not instanceof, so a subclass instance never equals an IntPair
		// and equals stays symmetric.
		if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
			return false;

		return isEqualTo((IntPair) obj);
	}

	/// <summary>
	/// Serves as a hash function for a particular type.
	/// </summary>
	/// <returns>A hash code for the current <see cref="T:System.Object" />.</returns>
	@Override
	public int hashCode() {
		// Example: first 2, length 5 gives 794 ^ 5 = 799. Large values wrap in int arithmetic
		// without error.
		return first * 397 ^ length;
	}

	/// <summary>
	/// Returns a String that represents the current object.
	/// </summary>
	/// <returns>A String that represents the current object.</returns>
	@Override
	public String toString() {
		return StringHelper.format("First: {0}, Length: {1}", first, length);
	}
}
