package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public abstract class Versioned extends BaseRecord {
	protected Versioned() {
		// Every subclass starts with a fresh version object. setVersion can later set null, and
		// equals and hashCode accept that.
		this.setVersion(new GraphicsVersionInfo());
	}

	private GraphicsVersionInfo version;

	public final void setVersion(GraphicsVersionInfo value) {
		this.version = value;
	}

	/**
	 * Returns a String that represents the current object.
	 * 
	 * @return A String that represents the current object.
	 */
	@Override
	public String toString() {
		return StringHelper.format("Version: {0}", version);
	}

	/**
	 * This is final, so subclasses add isEqualTo overloads with their own parameter type rather
	 * than override it. Those overloads call this one only explicitly.
	 */
	protected final boolean isEqualTo(Versioned other) {
		return ObjectHelper.equalsNullSafe(version, other.version);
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

		// Exact runtime type match, so instances of different subclasses are never equal here.
		if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
			return false;

		return isEqualTo((Versioned) obj);
	}

	/**
	 * Serves as a hash function for a particular type.
	 * 
	 * @return A hash code for the current <see cref="T:System.Object" /&gt;.
	 */
	@Override
	public int hashCode() {
		return version != null ? version.hashCode() : 0;
	}
}
