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

    /**
     * The address of a hyperlink reference (the part before '#'); "" where it names only a place
     * in the document ("#bookmark"), null for null.
     */
    public static String getAddress(String href) {
        if (href == null) {
            return null;
        }
        int hash = href.indexOf('#');
        return hash < 0 ? href : href.substring(0, hash);
    }

    /** The place in the target a hyperlink reference names (the part after '#'), or null. */
    public static String getSubAddress(String href) {
        if (href == null) {
            return null;
        }
        int hash = href.indexOf('#');
        return hash < 0 ? null : href.substring(hash + 1);
    }

    /**
     * Whether the target is a part of the package being written (a part name, rooted at the
     * package: "/word/media/image1.png"), not a resource outside it (a URL, a file path, a UNC
     * path).
     */
    public static boolean isLocalPath(String target) {
        return target != null && target.startsWith("/") && !target.startsWith("//") && !isUrl(target);
    }

    /**
     * The path as a URI reference (RFC 3986) for a relationship's target: a character that a URI
     * can't hold (space, control, non-ASCII, '"', '<', '>', '^', '`', '{', '|', '}') percent-encoded
     * in UTF-8; an escape already in the path and the backslashes of a file path kept.
     */
    public static String encodePath(String path) {
        if (path == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(path.length());
        byte[] bytes = path.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xFF;
            boolean keep = b > 0x20 && b < 0x7F && "\"<>^`{|}".indexOf(b) < 0;
            if (b == '%' && !(i + 2 < bytes.length && isHex(bytes[i + 1]) && isHex(bytes[i + 2]))) {
                keep = false;
            }
            if (keep) {
                sb.append((char) b);
            } else {
                sb.append('%').append(Character.toUpperCase(Character.forDigit(b >> 4, 16)))
                        .append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
            }
        }
        return sb.toString();
    }

    private static boolean isHex(byte b) {
        return (b >= '0' && b <= '9') || (b >= 'a' && b <= 'f') || (b >= 'A' && b <= 'F');
    }

    /** Whether the reference is an absolute URI: it has a scheme (RFC 3986 4.3), not a drive letter. */
    public static boolean isAbsolute(String href) {
        if (href == null) {
            return false;
        }
        int colon = href.indexOf(':');
        if (colon < 2) {
            return false;
        }
        for (int i = 0; i < colon; i++) {
            char c = href.charAt(i);
            boolean ok = Character.isLetter(c) || i > 0 && (Character.isDigit(c) || c == '+' || c == '-' || c == '.');
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    /** Whether the path starts at a root: a separator, or a drive letter and colon. */
    public static boolean isRooted(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        char first = path.charAt(0);
        return first == '/' || first == '\\' || path.length() >= 2 && path.charAt(1) == ':' && Character.isLetter(first);
    }

    /** The path joined to the folder (the second path where that is rooted). */
    public static String combine(String folder, String path) {
        if (folder == null || folder.isEmpty() || isRooted(path)) {
            return path;
        }
        char last = folder.charAt(folder.length() - 1);
        return last == '/' || last == '\\' ? folder + path : folder + "/" + path;
    }

    /** The file URI of a rooted path (RFC 8089): file:/// and the path with forward slashes. */
    public static String toFileUri(String path) {
        String p = path.replace('\\', '/');
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return "file:///" + p;
    }
}
