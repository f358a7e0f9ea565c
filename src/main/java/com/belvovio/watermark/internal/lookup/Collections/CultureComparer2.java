package com.belvovio.watermark.internal.lookup.Collections;

import com.belvovio.watermark.internal.system.CultureInfo;
import java.text.Collator;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

import java.util.Comparator;

/**
 * A comparator that compares strings by the rules of a culture (the JDK Collator of the culture's
 * locale; Ordinal, with no collator, compares strings by String.compareTo).
 */
public final class CultureComparer2 implements Comparator {

	public final static CultureComparer2 Invariant = new CultureComparer2(CultureInfo.getInvariantCulture());
	public final static CultureComparer2 Ordinal = new CultureComparer2();

	/**
	 * With no comparer set, two strings fall through to String.compareTo, so culture rules are not
	 * applied.
	 */
	private CultureComparer2() {
		stringComparer = null;
	}

	public CultureComparer2(CultureInfo culture) {
		if (culture == null) {
			throw new ArgumentNullException("culture");
		}
		stringComparer = Collator.getInstance(culture.getLocale());
	}

	private Collator stringComparer;

	/**
	 * Compares two objects using the given comparer.
	 * 
	 * @param objA The first object to compare.
	 * @param objB The second object to compare.
	 * @return A signed integer that indicates the relative values of A and B.
	 */
	@Override
	public int compare(Object objA, Object objB) {
		// The same reference, including two nulls, compares equal. This check runs before the null
		// checks, so null sorts before any non-null value.
		if (objA == objB) {
			return 0; // equal
		}
		if (objA == null) {
			return -1; // A is less than B
		}
		if (objB == null) {
			return 1; // A is more than B
		}

		// Two text strings are compared with the culture's compare info.
		if ((stringComparer != null) && (objA instanceof String) && (objB instanceof String)) {
			return stringComparer.compare((String) objA, (String) objB);
		}

		// If compareTo rejects the other type, the ClassCastException is rethrown as
		// ArgumentException.
		try {
			if (objA instanceof Comparable) {
				return ((Comparable) objA).compareTo(objB);
			}
			if (objB instanceof Comparable) {
				return ((Comparable) objB).compareTo(objA);
			}
		} catch (ClassCastException ex) {
			throw new ArgumentException("value A is not of the same type as B");
		}
		// Reached only when neither value implements Comparable.
		throw new ArgumentException("At least one object must implement Comparable.");
	}
}
