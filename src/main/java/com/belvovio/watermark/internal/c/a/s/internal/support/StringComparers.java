package com.belvovio.watermark.internal.c.a.s.internal.support;

import java.util.Comparator;

/**
 * A string comparer (.NET StringComparer): ordering, equality and hashing of strings under one
 * rule. The shared instances compare ordinally, by UTF-16 code units, either with case or
 * ignoring it.
 */
public abstract class StringComparers implements Comparator<String> {
    private static final StringComparers ORDINAL = new CaseAwareStringComparer(false);
    private static final StringComparers ORDINAL_IGNORE_CASE = new CaseAwareStringComparer(true);

    public abstract int compare(String x, String y);

    public abstract boolean equalsT(String x, String y);

    public abstract int hashCodeT(String s);

    /** Compares with case (StringComparer.Ordinal). */
    public static StringComparers getDefault() {
        return ORDINAL;
    }

    /** Compares with case (StringComparer.Ordinal). */
    public static StringComparers defaultComparer() {
        return ORDINAL;
    }

    /** Compares ignoring case (StringComparer.OrdinalIgnoreCase). */
    public static StringComparers ordinalIgnoreCase() {
        return ORDINAL_IGNORE_CASE;
    }

    /** Compares ignoring case (StringComparer.OrdinalIgnoreCase). */
    public static StringComparers ignoreCase() {
        return ORDINAL_IGNORE_CASE;
    }

    /** Compares ignoring case, as font names are matched (StringComparer.OrdinalIgnoreCase). */
    public static StringComparers getComparer() {
        return ORDINAL_IGNORE_CASE;
    }
}
