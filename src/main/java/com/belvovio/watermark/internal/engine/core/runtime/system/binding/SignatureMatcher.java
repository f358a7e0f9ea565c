/*
 * Decides whether a method's parameter list matches a list of types exactly: the same count first,
 * then the same type at each position, with no widening, boxing or subclass match. One overload
 * works on Java reflection methods, the other on the runtime type model.
 */
package com.belvovio.watermark.internal.engine.core.runtime.system.binding;

import com.belvovio.watermark.internal.c.a.i.t.reflect.MethodInfo;
import com.belvovio.watermark.internal.c.a.i.t.reflect.ParameterInfo;
import com.belvovio.watermark.internal.engine.core.runtime.system.lang.RuntimeType;

import java.lang.reflect.Method;

/**
 * Compares a method's parameter list with a list of types, type by type.
 */
public final class SignatureMatcher {
    private SignatureMatcher() {
    }

    public static boolean matchesParameterClasses(Method method, Class[] parameterTypes) {
        Class[] own = method.getParameterTypes();
        if (own.length != parameterTypes.length) {
            return false;
        }
        for (int i = 0; i < own.length; i++) {
            // This is an identity comparison of Class objects, so a parameter of a subclass or
            // interface type does not match.
            if (own[i] != parameterTypes[i]) {
                return false;
            }
        }
        return true;
    }

    public static boolean matchesParameterTypes(MethodInfo method, RuntimeType[] parameterTypes) {
        ParameterInfo[] own = method.getParameters();
        if (own.length != parameterTypes.length) {
            return false;
        }
        for (int i = 0; i < own.length; i++) {
            // isSameType compares the wrapped Java classes and returns false for a null entry, so
            // a null in parameterTypes fails the match.
            if (!own[i].getParameterType().isSameType(parameterTypes[i])) {
                return false;
            }
        }
        return true;
    }
}
