package com.belvovio.watermark.internal.core.api.impl.engine.foundation;

/** Text comparison (.NET String.Compare(a, b, ignoreCase) == 0). */
public final class TextComparer {
    private TextComparer() {
    }

    /** Whether the two texts are equal, the case of letters ignored when asked; null equals null only. */
    public static boolean areEqual(String a, String b, boolean ignoreCase) {
        if (a == null || b == null) {
            return a == b;
        }
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }
}
