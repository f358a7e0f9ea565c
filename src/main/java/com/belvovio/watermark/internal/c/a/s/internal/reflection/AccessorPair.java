/*
 * Describes a property built from a reflected getter, a setter or both. It takes the name,
 * declaring type and index parameters from the getter when there is one, and otherwise from the
 * setter.
 */
package com.belvovio.watermark.internal.c.a.s.internal.reflection;

import com.belvovio.watermark.internal.c.a.s.internal.support.ClassType;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

class AccessorPair extends Accessor
{
	private ReflectedMethod getter;
	private ReflectedMethod setter;
	private String name;
	private final int flags;
	
	/**
	 * At least one of getter and setter must be non-null, or the name lookup throws a
	 * NullPointerException. The four dropped characters are the prefix: a getter named get_Width
	 * gives the name Width.
	 */
	public AccessorPair(
		ReflectedMethod getter, ReflectedMethod setter, int flags)
	{
		this.getter = getter;
		this.setter = setter;
		this.flags = flags;
		
		// Strip the "get_"/"set_" prefix.
		if (getter != null)
			name = StringHelper.substring(getter.getName(), 4);
		else name = StringHelper.substring(setter.getName(), 4);
	}
	
	public int getFlags()
	{
		return flags;
	}
	
	@Override
	public ClassType getPropertyType()
	{
		if (getter != null)
			return getter.getReturnType();
		
		// Without a getter, the type comes from the setter. For set_Item(int index, String value)
		// the last parameter gives String, and a setter with no parameters falls back to its
		// return type.
		Parameter[] parameters = setter.getParametersCopy();
		
		// The setter's last parameter carries the value.
		if (parameters.length > 0)
			return parameters[parameters.length - 1].getParameterType();
		
		return setter.getReturnType();
	}
	
	@Override
	public MemberBase getGetter(boolean isRuntime)
	{
		return getter;
	}
	
	@Override
	public Parameter[] getIndexParameters()
	{
		if (getter != null)
			return getter.getParametersCopy();
		
		return setter.getParametersCopy();
	}
	
	@Override
	public MemberBase getSetter(boolean isRuntime)
	{
		return setter;
	}
	
	@Override
	public ClassType getDeclaringType()
	{
		if (getter != null)
			return getter.getDeclaringType();
		else return setter.getDeclaringType();
	}
	
	@Override
	public String getName()
	{
		return name;
	}
	
	@Override
	public ClassType getEnclosingType()
	{
		return null;
	}
}
