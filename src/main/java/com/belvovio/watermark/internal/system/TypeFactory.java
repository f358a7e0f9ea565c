package com.belvovio.watermark.internal.system;

/** Makes the {@link Type} of a Java class. */
public final class TypeFactory {
    private TypeFactory() {
    }

    public static Type fromClass(Class<?> javaClass) {
        return javaClass == null ? null : new Type(javaClass);
    }
}
