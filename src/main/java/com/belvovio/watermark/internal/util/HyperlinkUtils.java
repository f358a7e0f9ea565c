package com.belvovio.watermark.internal.util;

/**
 * Hyperlink addresses as Word keeps them: the address and the location within it (a bookmark),
 * joined by '#'.
 */
public final class HyperlinkUtils {
    private HyperlinkUtils() {
    }

    /**
     * The address followed by '#' and the location; a missing part is left out, so a location alone
     * gives "#location" and neither gives "".
     */
    public static String combine(String address, String location) {
        String result = address == null ? "" : address;
        if (location != null && location.length() > 0) {
            result += "#" + location;
        }
        return result;
    }
}
