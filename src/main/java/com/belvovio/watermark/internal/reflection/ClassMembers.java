package com.belvovio.watermark.internal.reflection;

import com.belvovio.watermark.internal.core.ported.engine.impl.types.TypeDescriptor;

/**
 * The reflection model's descriptor of a Java class.
 */
public class ClassMembers extends TypeDescriptor {
    /** .NET BindingFlags values. */
    private static final int DECLARED_ONLY = 2;
    private static final int INSTANCE = 4;
    private static final int STATIC = 8;
    private static final int PUBLIC = 16;
    private static final int NON_PUBLIC = 32;
    private static final int FLATTEN_HIERARCHY = 64;

    private final Class<?> type;

    public ClassMembers(Class<?> type) {
        this.type = type;
    }

    /**
     * The binding flags that a member of these traits is found under: Public or NonPublic, and
     * Instance or Static; an inherited member also under DeclaredOnly, and an inherited static
     * member under FlattenHierarchy.
     */
    static int computeBindingFlags(boolean isPublic, boolean isInherited, boolean isStatic) {
        int flags = isPublic ? PUBLIC : NON_PUBLIC;
        if (isInherited) {
            flags |= DECLARED_ONLY;
            flags |= isStatic ? STATIC | FLATTEN_HIERARCHY : INSTANCE;
        } else {
            flags |= isStatic ? STATIC : INSTANCE;
        }
        return flags;
    }

    @Override
    public boolean isSubclassOf(TypeDescriptor other) {
        if (!(other instanceof ClassMembers)) {
            return false;
        }
        Class<?> baseType = ((ClassMembers) other).type;
        for (Class<?> c = type.getSuperclass(); c != null; c = c.getSuperclass()) {
            if (c.equals(baseType)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isSameType(TypeDescriptor other) {
        return other instanceof ClassMembers && ((ClassMembers) other).type.equals(type);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ClassMembers && ((ClassMembers) obj).type.equals(type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
