package com.belvovio.watermark.internal.c.a.pd.internal.validation;

/**
 * The XML name productions that DOM names are checked against (XML 1.0, 2.3 Name; Namespaces in
 * XML 1.0, 3 QName).
 */
public final class NameValidator {
    private NameValidator() {
    }

    /**
     * Whether name matches the Name production.
     */
    public static boolean isValidName(String name) {
        if (name == null || name.length() == 0) {
            return false;
        }
        int i = 0;
        while (i < name.length()) {
            int c = name.codePointAt(i);
            if (i == 0 ? !isNameStartChar(c) : !isNameChar(c)) {
                return false;
            }
            i += Character.charCount(c);
        }
        return true;
    }

    /**
     * Same as {@link #isValidName(String)}.
     */
    public static boolean isValid(String name) {
        return isValidName(name);
    }

    /**
     * Whether name matches the QName production: a Name with at most one colon, neither first nor
     * last.
     */
    public static boolean isValidQualifiedName(String name) {
        if (!isValidName(name)) {
            return false;
        }
        int colon = name.indexOf(':');
        if (colon < 0) {
            return true;
        }
        return colon > 0 && colon < name.length() - 1 && name.indexOf(':', colon + 1) < 0;
    }

    private static boolean isNameStartChar(int c) {
        return c == ':' || c >= 'A' && c <= 'Z' || c == '_' || c >= 'a' && c <= 'z'
                || c >= 0xC0 && c <= 0xD6 || c >= 0xD8 && c <= 0xF6 || c >= 0xF8 && c <= 0x2FF
                || c >= 0x370 && c <= 0x37D || c >= 0x37F && c <= 0x1FFF || c >= 0x200C && c <= 0x200D
                || c >= 0x2070 && c <= 0x218F || c >= 0x2C00 && c <= 0x2FEF || c >= 0x3001 && c <= 0xD7FF
                || c >= 0xF900 && c <= 0xFDCF || c >= 0xFDF0 && c <= 0xFFFD || c >= 0x10000 && c <= 0xEFFFF;
    }

    private static boolean isNameChar(int c) {
        return isNameStartChar(c) || c == '-' || c == '.' || c >= '0' && c <= '9' || c == 0xB7
                || c >= 0x300 && c <= 0x36F || c >= 0x203F && c <= 0x2040;
    }
}
