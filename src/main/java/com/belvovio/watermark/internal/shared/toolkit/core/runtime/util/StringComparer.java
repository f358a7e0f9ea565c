package com.belvovio.watermark.internal.shared.toolkit.core.runtime.util;

/**
 * Compares strings by their characters ignoring case (.NET StringComparer.OrdinalIgnoreCase), as
 * file paths are compared.
 */
public final class StringComparer {
    private StringComparer() {
    }

    public static boolean areEqual(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
