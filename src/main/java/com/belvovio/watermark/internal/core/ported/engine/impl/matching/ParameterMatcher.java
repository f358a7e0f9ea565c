package com.belvovio.watermark.internal.core.ported.engine.impl.matching;

import com.belvovio.watermark.internal.core.ported.engine.impl.types.TypeDescriptor;
import com.belvovio.watermark.internal.reflection.MethodMember;
import com.belvovio.watermark.internal.reflection.ParameterSignature;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Compares the parameter lists of methods.
 */
public final class ParameterMatcher {
    private ParameterMatcher() {
    }

    /**
     * True where the method takes exactly these parameter types, in this order.
     */
    public static boolean matchesParameterTypes(Method method, Class<?>[] parameterTypes) {
        return Arrays.equals(method.getParameterTypes(), parameterTypes);
    }

    /**
     * True where the method takes parameters of exactly these types, in this order.
     */
    public static boolean matchesSignature(MethodMember method, TypeDescriptor[] parameterTypes) {
        ParameterSignature[] parameters = method.getParameters();
        if (parameters.length != parameterTypes.length) {
            return false;
        }
        for (int i = 0; i < parameters.length; i++) {
            if (!parameters[i].getParameterType().isSameType(parameterTypes[i])) {
                return false;
            }
        }
        return true;
    }
}
