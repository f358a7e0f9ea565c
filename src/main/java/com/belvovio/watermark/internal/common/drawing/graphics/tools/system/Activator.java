/*
 * Builds an object of a class known only at run time by finding a public constructor whose
 * parameters accept the given arguments and invoking it; every failure surfaces as a runtime
 * exception.
 */
package com.belvovio.watermark.internal.common.drawing.graphics.tools.system;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Creates objects of a class given as a value (.NET System.Activator).
 */
public final class Activator {
    private Activator() {
    }

    /**
     * Creates an instance of the class through its public constructor that takes the arguments
     * (.NET Activator.CreateInstance(Type, object[])).
     */
    public static Object createInstance(Class<?> type, Object[] args) {
        // A null array counts as no arguments, so it matches only a no-argument constructor.
        Object[] arguments = args == null ? new Object[0] : args;
        // getConstructors returns constructors in no set order, so when several accept the
        // arguments any one of them may be used.
        for (Constructor<?> constructor : type.getConstructors()) {
            if (accepts(constructor.getParameterTypes(), arguments)) {
                try {
                    return constructor.newInstance(arguments);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    // Runtime exceptions from the constructor pass through unchanged; checked
                    // exceptions and errors are wrapped, keeping only their toString text.
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    throw new InvalidOperationException(cause.toString());
                } catch (InstantiationException | IllegalAccessException e) {
                    throw new InvalidOperationException(e.toString());
                }
            }
        }
        throw new InvalidOperationException("No public constructor of " + type.getName() + " takes " + arguments.length + " arguments.");
    }

    private static boolean accepts(Class<?>[] parameters, Object[] arguments) {
        if (parameters.length != arguments.length) {
            return false;
        }
        for (int i = 0; i < parameters.length; i++) {
            // Arguments arrive boxed, so a primitive parameter is checked against its wrapper: an
            // int parameter accepts an Integer but not a Long, with no widening.
            Class<?> parameter = parameters[i].isPrimitive() ? box(parameters[i]) : parameters[i];
            if (arguments[i] == null ? parameters[i].isPrimitive() : !parameter.isInstance(arguments[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> primitive) {
        return java.lang.invoke.MethodType.methodType(primitive).wrap().returnType();
    }
}
