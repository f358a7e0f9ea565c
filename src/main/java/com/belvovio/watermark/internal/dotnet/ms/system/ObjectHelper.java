package com.belvovio.watermark.internal.dotnet.ms.system;

import com.belvovio.watermark.internal.c.a.ms.delegates.Conversions;

public final class ObjectHelper
{
	/**
	 * Two nulls are equal, a single null never is; otherwise a.equals(b) decides.
	 */
	public static boolean equals(Object a, Object b)
	{
		return a == b || (a != null && b != null && a.equals(b));
	}

	public static boolean referenceEquals(Object a, Object b)
	{
		return a == b;
	}

	public static TypeInfo getType(Object object)
	{
		if (object == null)
		{
			throw new NullReferenceException();
		}

		// An ArrayWrapper is unwrapped first, so the type reported is that of the wrapped object.
		if (object instanceof ArrayWrapper)
		{
			object = ArrayWrapper.unwrap((ArrayWrapper) object);
		}

		return Conversions.getTypeInfo(object.getClass());
	}
}
