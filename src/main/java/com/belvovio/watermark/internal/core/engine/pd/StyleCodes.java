package com.belvovio.watermark.internal.core.engine.pd;

/**
 * Line ending styles (ISO 32000-1 12.5.6.7, Table 176) by code: None 0, then the styles in the
 * table's order (Square 1 ... Slash 9). An unknown name is None.
 */
final class StyleCodes {
    private static final String[] NAMES = { "None", "Square", "Circle", "Diamond", "OpenArrow", "ClosedArrow", "Butt",
            "ROpenArrow", "RClosedArrow", "Slash" };

    private StyleCodes() {
    }

    /** The code of a style name, with or without its leading slash. */
    static int toEnum(String name) {
        if (name != null) {
            String plain = name.startsWith("/") ? name.substring(1) : name;
            for (int i = 0; i < NAMES.length; i++) {
                if (NAMES[i].equals(plain)) {
                    return i;
                }
            }
        }
        return 0;
    }

    static String toString(int code) {
        return code >= 0 && code < NAMES.length ? NAMES[code] : NAMES[0];
    }
}
