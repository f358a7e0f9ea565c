package com.belvovio.watermark.internal.cells;

/**
 * Checks on the values of shape descriptions.
 */
final class ShapeDescriptor {
    private ShapeDescriptor() {
    }

    /**
     * Whether the text is a whole number: digits, with a sign in front.
     */
    static boolean isValidNumber(String value) {
        if (value == null || value.isEmpty()) {
            return false;
        }
        int start = value.charAt(0) == '-' || value.charAt(0) == '+' ? 1 : 0;
        if (start == value.length()) {
            return false;
        }
        for (int i = start; i < value.length(); i++) {
            if (value.charAt(i) < '0' || value.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }
}
