package com.belvovio.watermark.internal.c.a.s.internal.reflection;

import com.belvovio.watermark.internal.c.a.s.internal.support.ClassType;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A parameter of a method, or its return value, as the .NET reflection sees it (ParameterInfo):
 * its type, its position (-1 for the return value) and the member it belongs to.
 */
final class Parameter
{
	private final MemberBase member;
	private final int position;
	private final ClassType parameterType;

	private Parameter(MemberBase member, int position, ClassType parameterType)
	{
		this.member = member;
		this.position = position;
		this.parameterType = parameterType;
	}

	/**
	 * The parameters of the method, in order.
	 */
	static Parameter[] create(MemberBase member, ReflectedMethod method)
	{
		Type[] types = method.getGenericParameterTypes();
		Parameter[] result = new Parameter[types.length];
		for (int i = 0; i < types.length; i++)
			result[i] = new Parameter(member, i, ClassType.of(rawClass(types[i])));
		return result;
	}

	/**
	 * The return value of the method.
	 */
	static Parameter createReturn(MemberBase member, ReflectedMethod method)
	{
		return new Parameter(member, -1, ClassType.of(rawClass(method.getGenericReturnType())));
	}

	public ClassType getParameterType()
	{
		return parameterType;
	}

	private static Class<?> rawClass(Type type)
	{
		if (type instanceof Class)
			return (Class<?>) type;
		if (type instanceof ParameterizedType)
			return rawClass(((ParameterizedType) type).getRawType());
		if (type instanceof GenericArrayType)
			return java.lang.reflect.Array.newInstance(rawClass(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
		return Object.class;
	}
}
