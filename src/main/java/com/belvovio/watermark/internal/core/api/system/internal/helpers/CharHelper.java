package com.belvovio.watermark.internal.core.api.system.internal.helpers;

/** Character case mapping that does not depend on the culture (.NET Char.ToUpperInvariant / ToLowerInvariant). */
public final class CharHelper {
    private CharHelper() {
    }

    public static char toUpper(char c) {
        return Character.toUpperCase(c);
    }

    public static char toLower(char c) {
        return Character.toLowerCase(c);
    }
}
