package com.belvovio.watermark.internal.sorted.Collections.Generic;

/** The default equality comparer of a type (.NET EqualityComparer&lt;T&gt;.Default). */
public final class EqualityComparerFactory {
    private EqualityComparerFactory() {
    }

    public static <T> EqualityComparer<T> getDefaultEqualityComparer() {
        return new EqualityComparer.DefaultComparer<T>();
    }
}
