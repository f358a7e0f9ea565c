package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Holds a custom end cap and its size.
 */
public class CustomEndCapInfo extends ObjectBase {
	public final void setCustomEndCap(CustomLineCap value) {
		this.customEndCap = value;
	}

	/**
	 * Nullable. toString, equals and hashCode all accept a null cap.
	 */
	private CustomLineCap customEndCap;
	private int customEndCapSize;
	/// <summary>
	/// Gets the size of the custom end cap.
	/// </summary>
	public final int getCustomEndCapSize() {
		return this.customEndCapSize;
	}

	public final void setCustomEndCapSize(int value) {
		this.customEndCapSize = value;
	}

	/// <summary>
	/// Returns a String that represents the current object.
	/// </summary>
	/// <returns>A String that represents the current object.</returns>
	@Override
	public String toString() {
		return StringHelper.format("CustomEndCap: {0}, CustomEndCapSize: {1}", customEndCap, customEndCapSize);
	}

	protected final boolean isEqualTo(CustomEndCapInfo other) {
		// Both the cap and its size must match. A null cap matches only another null cap.
		return ObjectHelper.equalsNullSafe(customEndCap, other.customEndCap) && customEndCapSize == other.customEndCapSize;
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

		// Exact runtime type match, so a subclass never equals a CustomEndCapInfo.
		if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
			return false;

		return isEqualTo((CustomEndCapInfo) obj);
	}

	/// <summary>
	/// Serves as a hash function for a particular type.
	/// </summary>
	/// <returns>A hash code for the current <see cref="T:System.Object" />.</returns>
	@Override
	public int hashCode() {
		// Example: a null cap with size 3 gives 0 * 397 ^ 3 = 3.
		return (customEndCap != null ? customEndCap.hashCode() : 0) * 397 ^ customEndCapSize;
	}
}
