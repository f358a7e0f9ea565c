/*
 * Orders two objects for sorting. A reference-equal pair compares as 0, and null sorts before any
 * non-null value. Two strings go through the culture's CompareInfo, and other values fall back to
 * their own Comparable. The shared INVARIANT and ORDINAL instances wrap the invariant and ordinal
 * cultures.
 */
package com.belvovio.watermark.internal.c.a.ms.d.collections;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.ms.d.collation.CompareInfo;
import com.belvovio.watermark.internal.system.CultureInfo;

import java.util.Comparator;

public final class CultureComparer implements Comparator
{
	public static final CultureComparer	INVARIANT	= new CultureComparer(CultureInfo.getInvariantCulture());
	public static final CultureComparer	ORDINAL		= new CultureComparer(CultureInfo.getOrdinalCulture());

	private CompareInfo					collator		= null;

	private CultureComparer()
	{
		this.collator = null;
	}

	public CultureComparer(CultureInfo c)
	{
		if (c == null)
			throw new ArgumentNullException("culture");

		this.collator = c.getCompareInfo();
	}

	@Override
	public int compare(Object a, Object b)
	{
		// This also catches two nulls, so compare(null, null) returns 0 before the null checks
		// below.
		if (a == b)
			return 0;

		if (a == null)
			return -1;

		if (b == null)
			return 1;

		// The collator applies only when both arguments are strings; a string against another type
		// goes to Comparable.
		if (this.collator != null && a instanceof String && b instanceof String)
			return this.collator.compare((String) a, (String) b);

		try
		{
			if (a instanceof Comparable)
			{
				return ((Comparable) a).compareTo(b);
			}
			else if (b instanceof Comparable)
			{
				return ((Comparable) b).compareTo(a);
			}
		}
		catch (ClassCastException e)
		{
			// A compareTo that rejects the other argument's type is reported as an
			// ArgumentException.
			throw new ArgumentException("value A is not of the same type as B");
		}

		throw new ArgumentException("At least one object must implement Comparable.");
	}
}
