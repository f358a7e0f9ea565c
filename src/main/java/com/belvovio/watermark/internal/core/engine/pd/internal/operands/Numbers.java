package com.belvovio.watermark.internal.core.engine.pd.internal.operands;

/**
 * Reads the numbers of property values (CSS Syntax 3, 4.3.12: an optional sign, digits with an
 * optional fraction, an optional exponent).
 */
public final class Numbers {
    private Numbers() {
    }

    /**
     * The number that text holds: an integer where it has no fraction or exponent.
     *
     * @throws NumberFormatException where text is no number.
     */
    public static Operand parse(String text) {
        String value = text.trim();
        if (value.startsWith("+")) {
            value = value.substring(1);
        }
        if (value.indexOf('.') < 0 && value.indexOf('e') < 0 && value.indexOf('E') < 0) {
            try {
                return LengthValue.fromInt(Integer.parseInt(value));
            } catch (NumberFormatException e) {
                // too large for an int: read as a double below
            }
        }
        return LengthValue.fromNumber(Double.parseDouble(value));
    }
}
