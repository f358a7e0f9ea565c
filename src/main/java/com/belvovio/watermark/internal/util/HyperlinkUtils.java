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

    /**
     * The address part of a combined address: what stands before the first '#', or all of it.
     */
    public static String getAddress(String value) {
        if (value == null) {
            return null;
        }
        int index = value.indexOf('#');
        return index < 0 ? value : value.substring(0, index);
    }

    /**
     * The location part of a combined address: what stands after the first '#', or "" where there
     * is none.
     */
    public static String getSubAddress(String value) {
        if (value == null) {
            return null;
        }
        int index = value.indexOf('#');
        return index < 0 ? "" : value.substring(index + 1);
    }

    /**
     * Whether the text is an address (a URL with its scheme, a "www." host, a UNC path) rather than
     * the name of a bookmark in the document.
     */
    public static boolean isUrl(String value) {
        if (value == null || value.length() == 0) {
            return false;
        }
        return UriUtils.isUrl(value) || value.startsWith("www.") || value.startsWith("\\\\");
    }
}
