/*
 * Creates an object of a given type by trying each public constructor whose parameter count
 * matches the arguments and returning the first one that accepts them.
 */
package com.belvovio.watermark.internal.c.a.i.t.ap;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/** Creates an instance of a type through the constructor that takes the arguments (.NET {@code Activator.CreateInstance}). */
public final class ad {
    private ad() {
    }

    public static Object a(U type, Object[] args) {
        for (Constructor<?> ctor : type.getJavaClass().getConstructors()) {
            if (ctor.getParameterCount() == args.length) {
                try {
                    return ctor.newInstance(args);
                } catch (IllegalArgumentException e) {
                    // not this constructor
                } catch (InstantiationException | IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    // Unwraps the exception the constructor itself threw so callers see its real
                    // cause.
                    throw new IllegalStateException(e.getCause());
                }
            }
        }
        // Also reached when every constructor with the right count rejected the arguments.
        throw new IllegalStateException("No public constructor of " + type.getFullName() + " takes " + args.length + " arguments");
    }
}
