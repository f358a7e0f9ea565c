package com.belvovio.watermark.internal.c.a.s.internal.reflection;

import com.belvovio.watermark.internal.c.a.s.internal.support.ClassType;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

/**
 * A method of a type as the .NET reflection sees it (MethodInfo): its name, declaring type,
 * parameters, return parameter and attribute flags.
 */
abstract class MemberBase
{
	public abstract Method getMethod();

	abstract Type[] getGenericParameterTypes();

	abstract Type getGenericReturnType();

	abstract Parameter[] getParameters();

	public abstract Parameter[] getParametersCopy();

	/**
	 * The .NET method attributes: access in the low three bits (1 private, 4 family, 6 public),
	 * 0x10 static, 0x20 final, 0x400 abstract, 0x800 special name.
	 */
	public abstract int getModifiers();

	public abstract ClassType getDeclaringType();

	public abstract String getName();

	public abstract ClassType getEnclosingType();

	public abstract ClassType getReturnType();

	public abstract Parameter getReturnParameter();

	/**
	 * The access part of the attributes (MethodAttributes.MemberAccessMask, 0x7).
	 */
	public int getAccessFlags()
	{
		return getModifiers() & 0x7;
	}
}
