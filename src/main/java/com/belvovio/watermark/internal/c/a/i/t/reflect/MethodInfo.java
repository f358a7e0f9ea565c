package com.belvovio.watermark.internal.c.a.i.t.reflect;

import com.belvovio.watermark.internal.engine.core.runtime.system.lang.RuntimeType;

import java.lang.reflect.Method;

/**
 * A method of a type (.NET {@code MethodInfo}) with the binding flags it was found under. A method
 * named get... or set... (JavaBeans style, a capital after the prefix) is a property accessor.
 */
public class MethodInfo {
    final Method method;
    final boolean isGetter;
    final boolean isSetter;
    private final int bindingFlags;

    public MethodInfo(Method method, int bindingFlags) {
        this.method = method;
        this.bindingFlags = bindingFlags;
        String name = method.getName();
        boolean accessorName = name.length() > 3 && !Character.isLowerCase(name.charAt(3));
        this.isGetter = accessorName && name.startsWith("get");
        this.isSetter = accessorName && name.startsWith("set");
    }

    /** Whether the method can stand for a property: a get or set accessor the compiler did not make. */
    public boolean isAccessorCandidate() {
        return (isGetter || isSetter) && !method.isSynthetic() && !method.isBridge();
    }

    public String getName() {
        return method.getName();
    }

    public RuntimeType getDeclaringType() {
        return RuntimeType.of(method.getDeclaringClass());
    }

    public int getBindingFlags() {
        return bindingFlags;
    }

    public ParameterInfo getReturnParameter() {
        return new ParameterInfo(method.getReturnType(), -1);
    }

    public ParameterInfo[] getParameters() {
        Class[] types = method.getParameterTypes();
        ParameterInfo[] parameters = new ParameterInfo[types.length];
        for (int i = 0; i < types.length; i++) {
            parameters[i] = new ParameterInfo(types[i], i);
        }
        return parameters;
    }
}
