package com.belvovio.watermark.internal.reflection;

import com.belvovio.watermark.internal.core.ported.engine.impl.types.TypeDescriptor;

import java.lang.reflect.Method;

/**
 * A method found by a member lookup, with the binding flags it is found under. A name of five
 * characters or more that starts with "get_" or "set_" makes it a property accessor.
 */
public class MethodMember {
    final Method method;
    private final int bindingFlags;
    boolean isGetter;
    boolean isSetter;

    MethodMember(Method method, int bindingFlags) {
        this.method = method;
        this.bindingFlags = bindingFlags;
        String name = method.getName();
        if (name.length() >= 5) {
            isGetter = name.startsWith("get_");
            isSetter = name.startsWith("set_");
        }
    }

    public boolean isAccessor() {
        return isGetter || isSetter;
    }

    public String getName() {
        return method.getName();
    }

    /**
     * The descriptor of the declaring class, one instance for each class.
     */
    public TypeDescriptor getDeclaringType() {
        return TypeMetadataCache.forType(method.getDeclaringClass());
    }

    public int getBindingFlags() {
        return bindingFlags;
    }

    public ParameterSignature getReturnParameter() {
        return new ParameterSignature(TypeMetadataCache.forType(method.getReturnType()));
    }

    public ParameterSignature[] getParameters() {
        Class<?>[] types = method.getParameterTypes();
        ParameterSignature[] parameters = new ParameterSignature[types.length];
        for (int i = 0; i < types.length; i++) {
            parameters[i] = new ParameterSignature(TypeMetadataCache.forType(types[i]));
        }
        return parameters;
    }
}
