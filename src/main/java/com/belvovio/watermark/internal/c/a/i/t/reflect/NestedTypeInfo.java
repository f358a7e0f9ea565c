package com.belvovio.watermark.internal.c.a.i.t.reflect;

/**
 * A type nested in, or inherited by, another (.NET {@code Type} as GetNestedTypes gives it); two
 * are equal when they stand for the same class.
 */
public class NestedTypeInfo {
    // .NET BindingFlags
    private static final int DECLARED_ONLY = 2;
    private static final int INSTANCE = 4;
    private static final int STATIC = 8;
    private static final int PUBLIC = 16;
    private static final int NON_PUBLIC = 32;

    private final Class type;

    public NestedTypeInfo(Class type) {
        this.type = type;
    }

    public String getName() {
        return type.getSimpleName();
    }

    /**
     * The .NET BindingFlags of a member: Public or NonPublic, Static or Instance, and DeclaredOnly
     * for a member the type declares itself.
     */
    public static int toBindingFlags(boolean isPublic, boolean inherited, boolean isStatic) {
        return (isPublic ? PUBLIC : NON_PUBLIC) | (isStatic ? STATIC : INSTANCE) | (inherited ? 0 : DECLARED_ONLY);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof NestedTypeInfo && ((NestedTypeInfo) obj).type == type;
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
