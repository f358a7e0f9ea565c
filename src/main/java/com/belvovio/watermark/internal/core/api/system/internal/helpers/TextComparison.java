package com.belvovio.watermark.internal.core.api.system.internal.helpers;

/** String comparison (.NET String.Equals(a, b)): ordinal, and two nulls are equal. */
public final class TextComparison {
    private TextComparison() {
    }

    public static boolean areEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
