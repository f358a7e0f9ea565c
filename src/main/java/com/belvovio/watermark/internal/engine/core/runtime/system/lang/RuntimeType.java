package com.belvovio.watermark.internal.engine.core.runtime.system.lang;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A type at run time (.NET {@code System.RuntimeType}): one instance per Java class, so two
 * references to the same type are the same object.
 */
public final class RuntimeType {
    private static final ConcurrentHashMap<Class<?>, RuntimeType> TYPES = new ConcurrentHashMap<Class<?>, RuntimeType>();

    private final Class<?> javaClass;

    private RuntimeType(Class<?> javaClass) {
        this.javaClass = javaClass;
    }

    public static RuntimeType of(Class<?> javaClass) {
        RuntimeType type = TYPES.get(javaClass);
        if (type == null) {
            RuntimeType created = new RuntimeType(javaClass);
            type = TYPES.putIfAbsent(javaClass, created);
            if (type == null) {
                type = created;
            }
        }
        return type;
    }

    public Class<?> getJavaClass() {
        return javaClass;
    }

    /** Whether this type derives from the other (.NET IsSubclassOf: not the type itself, not an interface it implements). */
    public boolean isSubclassOf(RuntimeType other) {
        return other != null && javaClass != other.javaClass && !other.javaClass.isInterface()
                && other.javaClass.isAssignableFrom(javaClass);
    }

    public boolean isSameType(RuntimeType other) {
        return other != null && javaClass == other.javaClass;
    }

    @Override
    public String toString() {
        return javaClass.getName();
    }
}
