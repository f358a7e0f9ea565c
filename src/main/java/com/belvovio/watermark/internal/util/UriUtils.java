package com.belvovio.watermark.internal.util;

/**
 * URL tests of paths a document is loaded from.
 */
public final class UriUtils {
    private UriUtils() {
    }

    /**
     * Whether the text is an absolute URL: a scheme of two or more characters (so a drive letter
     * such as "C:" is none) followed by ':'.
     */
    public static boolean isUrl(String text) {
        if (text == null) {
            return false;
        }
        int colon = text.indexOf(':');
        if (colon < 2) {
            return false;
        }
        for (int i = 0; i < colon; i++) {
            char c = text.charAt(i);
            boolean valid = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
                    || (i > 0 && ((c >= '0' && c <= '9') || c == '+' || c == '-' || c == '.'));
            if (!valid) {
                return false;
            }
        }
        return true;
    }
}
