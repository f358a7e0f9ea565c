package com.belvovio.watermark.internal.c.a.s.internal.support;

/**
 * Equality and hash code of boolean values as .NET Boolean computes them (true hashes to 1, false
 * to 0).
 */
public final class BooleanExtensions {

    private BooleanExtensions() {
    }

    public static boolean equals(boolean a, boolean b) {
        return a == b;
    }

    public static boolean isEqual(boolean a, boolean b) {
        return a == b;
    }

    public static int hash(boolean value) {
        return value ? 1 : 0;
    }

    public static int hashCode(boolean value) {
        return hash(value);
    }
}
