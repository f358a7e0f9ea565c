/*
 * Wraps a java.lang.reflect.Method for the library's member model. At construction it computes a
 * display name and a flag word, and it creates parameter descriptors lazily on first request. The
 * name is the method name rewritten by the MemberAlias and ExportedName annotations. The flags
 * come from the Java modifiers, plus a bit set when that name starts with an accessor prefix; that
 * check also sets the isGetter, isSetter, isAdder and isRemover fields.
 */
package com.belvovio.watermark.internal.c.a.s.internal.reflection;

import com.belvovio.watermark.internal.c.a.s.internal.runtime.ExportedName;
import com.belvovio.watermark.internal.c.a.s.internal.runtime.MemberAlias;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ClassType;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

final class ReflectedMethod extends MemberBase
{
	final Method method;
	private String name;
	final int index;
	final int modifiers;
	
	Parameter[] parameters;
	Parameter returnParameter;
	
	MemberBase overrideTarget = null;
	boolean isGetter;
	boolean isSetter;
	boolean isAdder;
	boolean isRemover = false;

	ReflectedMethod(Method method, int index)
	{
		this.method = method;
		// The name must be built before computeModifiers runs, because detectAccessor reads it
		// through getName.
		this.name = buildName();
		this.index = index;
		this.modifiers = computeModifiers();
	}
	
	private String buildName()
	{		
		String result = method.getName();
		
		MemberAlias aliasAttr = method.getAnnotation(MemberAlias.class);
		if (aliasAttr != null)
		{
			String alias = aliasAttr.value();
			// The alias text is replaced by the same text with a leading underscore, so with alias
			// Item the name getItem becomes get_Item.
			result = StringHelper.replace(result, alias, "_" + alias);
		}
		
		ExportedName nameAttr = method.getAnnotation(ExportedName.class);
		if (nameAttr != null)
		{
			String exportedName = nameAttr.value();
			// Keeps the first four characters, which hold the accessor prefix, and appends the
			// exported name, so get_Foo with ExportedName Bar becomes get_Bar.
			result = StringHelper.substringLength(result, 0, 4) + exportedName;
		}
		
		return result;
	}
	
	public int getIndex()
	{
		return index;
	}
	
	@Override
	public Method getMethod()
	{
		return method;
	}
	
	@Override
	Type[] getGenericParameterTypes()
	{
		return method.getGenericParameterTypes();
	}
	
	@Override
	Type getGenericReturnType()
	{
		return method.getGenericReturnType();
	}
	
	@Override
	Parameter[] getParameters()
	{
		initParameters();
		return parameters;
	}
	
	@Override
	public Parameter[] getParametersCopy()
	{
		initParameters();
		
		// An empty array is returned as is rather than copied, because it has no elements a caller
		// could change.
		if (parameters.length == 0)
			return parameters;
		
		Parameter[] result = new Parameter[parameters.length];
		ArrayUtil.copy(
			ArrayUtil.wrap(parameters), 0,
			ArrayUtil.wrap(result), 0, parameters.length);
		
		return result;
	}
	
	Parameter[] initParameters()
	{
		// Built on first use and cached, so every later call returns the same array.
		if (parameters == null)
			parameters = Parameter.create(this, this);
		
		return parameters;
	}
	
	@Override
	public int getModifiers()
	{
		return modifiers;
	}
	
	// Maps Java modifiers onto the library's own member attribute flags.
	private int computeModifiers()
	{
		int source = method.getModifiers();
		int result = 0;

		// The flags combine by OR, so a public static final method yields 6 | 0x10 | 0x20 = 0x36.
		if (Modifier.isPublic(source))
			result = result | 6;
		
		if (Modifier.isPrivate(source))
			result = result | 1;
		
		if (Modifier.isProtected(source))
			result = result | 4;
		
		if (Modifier.isStatic(source))
			result = result | 0x10;
		
		if (detectAccessor())
			result = result | 0x800;
		
		if (Modifier.isFinal(source))
			result = result | 0x20;

		if (Modifier.isAbstract(source))
			result = result | 0x400;
		
		return result;
	}
	
	private boolean detectAccessor()
	{
		String name = getName();
		// A name shorter than five characters never counts as an accessor, and in that case the
		// four prefix fields keep their initial false values.
		if (name.length() < 5)
			return false;
		
        this.isGetter = StringHelper.startsWith(name, "get_");
        this.isSetter = StringHelper.startsWith(name, "set_");
        this.isAdder = StringHelper.startsWith(name, "add_");
        this.isRemover = StringHelper.startsWith(name, "remove_");
		
		return isGetter || isSetter || isAdder || isRemover;
	}
	
	@Override
	public ClassType getDeclaringType()
	{
		return TypeUtils.toClassType(method.getDeclaringClass());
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
	
	@Override
	public ClassType getReturnType()
	{
		return getReturnParameter().getParameterType();
	}
	
	@Override
	public Parameter getReturnParameter()
	{
		initReturnParameter();
		return returnParameter;
	}
	
	Parameter initReturnParameter()
	{
		if (returnParameter == null)
			returnParameter = Parameter.createReturn(this, this);
		
		return returnParameter;
	}
	
	@Override
	public int getAccessFlags() {
		return super.getAccessFlags();
	}	
}
