package com.belvovio.watermark.internal.shaded.engine.pd.internal.counters;

import java.util.Locale;

/**
 * A predefined counter style (CSS Counter Styles 3, 6): how a counter value is written. Values
 * outside a style's range are written in decimal, its fallback.
 */
public final class CounterStyle {
    private static final int[] ROMAN_VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
    private static final String[] ROMAN_SYMBOLS = {"m", "cm", "d", "cd", "c", "xc", "l", "xl", "x", "ix", "v", "iv", "i"};
    private static final String GREEK = "\u03B1\u03B2\u03B3\u03B4\u03B5\u03B6\u03B7\u03B8\u03B9\u03BA\u03BB\u03BC\u03BD\u03BE\u03BF\u03C0\u03C1\u03C3\u03C4\u03C5\u03C6\u03C7\u03C8\u03C9";

    private final CounterStyleType type;

    private CounterStyle(CounterStyleType type) {
        this.type = type;
    }

    /** The predefined style of that name (ASCII case-insensitive); null for none of them. */
    public static CounterStyle find(String name) {
        if (name == null) {
            return null;
        }
        String key = name.trim().toLowerCase(Locale.ROOT);
        for (CounterStyleType type : CounterStyleType.values()) {
            if (type.getStyleName().equals(key)) {
                return new CounterStyle(type);
            }
        }
        return null;
    }

    public CounterStyleType getType() {
        return type;
    }

    /** The style's formatter: the style itself. */
    public CounterStyle getFormatter() {
        return this;
    }

    /** The representation of the value in this style. */
    public String format(int value) {
        switch (type) {
            case DECIMAL:
                return Integer.toString(value);
            case DECIMAL_LEADING_ZERO:
                // pad 2 with "0"; the negative sign stands before the padding
                return (value < 0 ? "-" : "") + (Math.abs((long) value) < 10 ? "0" : "") + Math.abs((long) value);
            case LOWER_ROMAN:
            case UPPER_ROMAN: {
                if (value < 1 || value > 3999) {
                    return Integer.toString(value);
                }
                StringBuilder text = new StringBuilder();
                int rest = value;
                for (int i = 0; i < ROMAN_VALUES.length; i++) {
                    while (rest >= ROMAN_VALUES[i]) {
                        text.append(ROMAN_SYMBOLS[i]);
                        rest -= ROMAN_VALUES[i];
                    }
                }
                return type == CounterStyleType.UPPER_ROMAN ? text.toString().toUpperCase(Locale.ROOT) : text.toString();
            }
            case LOWER_ALPHA:
            case LOWER_LATIN:
                return alphabetic(value, "abcdefghijklmnopqrstuvwxyz");
            case UPPER_ALPHA:
            case UPPER_LATIN:
                return alphabetic(value, "ABCDEFGHIJKLMNOPQRSTUVWXYZ");
            case LOWER_GREEK:
                return alphabetic(value, GREEK);
            case DISC:
                return "\u2022";
            case CIRCLE:
                return "\u25E6";
            case SQUARE:
                return "\u25AA";
            default:
                return Integer.toString(value);
        }
    }

    /** An alphabetic system (CSS Counter Styles 3, 3.1.4): bijective base-n; from 1. */
    private static String alphabetic(int value, String symbols) {
        if (value < 1) {
            return Integer.toString(value);
        }
        StringBuilder text = new StringBuilder();
        int rest = value;
        int n = symbols.length();
        while (rest > 0) {
            rest--;
            text.insert(0, symbols.charAt(rest % n));
            rest /= n;
        }
        return text.toString();
    }
}
