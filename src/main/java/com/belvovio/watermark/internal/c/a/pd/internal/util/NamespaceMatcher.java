package com.belvovio.watermark.internal.c.a.pd.internal.util;

/**
 * Compares namespace URIs: two are the same namespace when their strings are equal, null being
 * no namespace.
 */
public final class NamespaceMatcher {
    private NamespaceMatcher() {
    }

    public static boolean matches(String namespaceUri, String other) {
        return namespaceUri == null ? other == null : namespaceUri.equals(other);
    }
}
