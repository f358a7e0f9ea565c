package com.belvovio.watermark.internal.dotnet.ms.system;

import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.util.TypeUtils;

public final class ObjectHelper
{
	/**
	 * Two nulls are equal, a single null never is; otherwise a.equals(b) decides.
	 */
	public static boolean equals(Object a, Object b)
	{
		return a == b || (a != null && b != null && a.equals(b));
	}

	/** Same as {@link #equals(Object, Object)}. */
	public static boolean equalsNullSafe(Object a, Object b)
	{
		return equals(a, b);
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
		if (object instanceof SystemArray)
		{
			object = SystemArray.unwrap((SystemArray) object);
		}

		return TypeUtils.getTypeInfo(object.getClass());
	}

	/** The class of the object (of the wrapped array for a SystemArray); null throws NullReferenceException. */
	public static Class<?> typeOf(Object object)
	{
		if (object == null)
		{
			throw new NullReferenceException();
		}
		if (object instanceof SystemArray)
		{
			object = SystemArray.unwrap((SystemArray) object);
		}
		return TypeUtils.getType(object.getClass());
	}

	/** Object.Equals(a, b), as {@link #equals(Object, Object)}. */
	public static boolean isEqual(Object a, Object b)
	{
		return equals(a, b);
	}

	/** The exact class of the object, as {@link #typeOf(Object)}, to compare with a type. */
	public static Class<?> getTypeId(Object object)
	{
		return typeOf(object);
	}
}
