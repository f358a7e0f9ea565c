package com.belvovio.watermark.internal.shaded.engine.pd.internal.ms.System;

import java.util.Comparator;

/**
 * The .NET string comparers.
 */
public final class A {
    private A() {
    }

    /**
     * StringComparer.OrdinalIgnoreCase: compares strings ignoring case, character by character.
     */
    public static Comparator<String> chx() {
        return String.CASE_INSENSITIVE_ORDER;
    }
}
