package com.belvovio.watermark.internal.c.a.s.internal.reflection;

import com.belvovio.watermark.internal.c.a.s.internal.support.ClassType;

/**
 * A property as the .NET reflection sees it (PropertyInfo): its type, its get and set methods and
 * the parameters of an indexer.
 */
abstract class Accessor
{
	public abstract ClassType getPropertyType();

	public abstract MemberBase getGetter(boolean isRuntime);

	public abstract Parameter[] getIndexParameters();

	public abstract MemberBase getSetter(boolean isRuntime);

	public abstract ClassType getDeclaringType();

	public abstract String getName();

	public abstract ClassType getEnclosingType();
}
