package com.belvovio.watermark.internal.shared.toolkit.core.runtime.environment;

/**
 * Compares font family names: equal when they are the same ignoring case and surrounding white
 * space.
 */
public final class NameMatcher {
    private NameMatcher() {
    }

    public static boolean matches(String name, String other) {
        if (name == null || other == null) {
            return name == other;
        }
        return name.trim().equalsIgnoreCase(other.trim());
    }
}
