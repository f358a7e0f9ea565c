package com.belvovio.watermark.internal.cells;

/**
 * Whether a field or sheet name is quoted in a formula: an empty name, a name that starts with a
 * digit or a name that holds anything but letters, digits, '_' and '.'.
 */
final class FormulaNameRules {
    private FormulaNameRules() {
    }

    static boolean needsQuotes(String name) {
        if (name == null || name.length() == 0) {
            return true;
        }
        if (Character.isDigit(name.charAt(0))) {
            return true;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '.') {
                return true;
            }
        }
        return false;
    }
}
