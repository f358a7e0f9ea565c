package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Wraps a packed int. The low byte holds the Bezier bit and run count, and the second byte holds
 * the point type.
 */
public class PathPointInfo extends PointBase {
	private int data;

	public final void setData(int value) {
		this.data = value;
	}

	/**
	 * Bit 0 of the data marks a Bezier point.
	 */
	public final boolean isBezier() {
		return (data & 0x01) == 0x01;
	}

	/**
	 * Bits 2 to 7 of the data hold the run count.
	 */
	public final byte getRunCount() {
		// Example: data 0x15 masks to 0x14 and shifts to 5. Bit 1 is ignored, and the largest run
		// count is 63.
		return (byte) ((data & 0xFC) >> 2);
	}

	/**
	 * Builds the point type from the second byte of the data.
	 */
	public final PathPointType getPointType() {
		// Shadows the field with the second byte only. A new PathPointType is built on every call,
		// so changing it does not affect this object.
		int data = (this.data >> 8) & 0xFF;
		PathPointType pointType = new PathPointType();
		int flags = (data & 0x0F);
		// Example: second byte 0x32 gives type 3 and flags 2. The result's data is 0x23, since its
		// setters put type in the low nibble.
		pointType.setType((data >> 4) & 0x0F);
		pointType.setFlags(flags);
		return pointType;
	}

	/// <summary>
	/// Returns a String that represents the current object.
	/// </summary>
	/// <returns>A String that represents the current object.</returns>
	@Override
	public String toString() {
		return StringHelper.format("Data: {0}, Bezier: {1}, RunCount: {2}, PointType: {3}", data, isBezier(),
				getRunCount(), getPointType());
	}

	protected final boolean isEqualTo(PathPointInfo other) {
		// Everything shown is derived from data, so equality and hashing use the raw value alone.
		return data == other.data;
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

		if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
			return false;

		return isEqualTo((PathPointInfo) obj);
	}

	/// <summary>
	/// Serves as a hash function for a particular type.
	/// </summary>
	/// <returns>A hash code for the current <see cref="T:System.Object" />.</returns>
	@Override
	public int hashCode() {
		return data;
	}
}
