package com.belvovio.watermark.internal.sorted.Collections.Generic;

import com.belvovio.watermark.internal.lookup.Collections.Comparer;

import java.util.Comparator;

/** The default comparer of a type (.NET Comparer&lt;T&gt;.Default). */
public final class ComparerFactory {
    private ComparerFactory() {
    }

    public static <T> Comparator<T> getDefaultComparer() {
        return Comparer.getDefault();
    }
}
