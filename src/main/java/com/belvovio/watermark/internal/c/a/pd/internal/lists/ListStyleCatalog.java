package com.belvovio.watermark.internal.c.a.pd.internal.lists;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The list styles a document knows by name: the predefined counter styles of CSS Counter Styles 3
 * (6.1 decimal and decimal-leading-zero, 6.3 lower-roman and upper-roman, 6.4 lower-alpha,
 * lower-latin, upper-alpha, upper-latin and lower-greek, 6.5 disc, circle and square). A value
 * outside its range falls back to decimal (3.1.1 range, 3.1.4 fallback), as does a number below
 * one for the alphabetic styles and one outside 1 to 3999 for the roman ones.
 */
public class ListStyleCatalog {
    private final Map<String, ListStyleDefinition> styles = new LinkedHashMap<String, ListStyleDefinition>();

    public ListStyleCatalog() {
        add("decimal", ListStyleType.NUMERIC, new ListMarkerFormatter() {
            public String format(int index) {
                return Integer.toString(index);
            }
        });
        add("decimal-leading-zero", ListStyleType.NUMERIC, new ListMarkerFormatter() {
            public String format(int index) {
                return index >= 0 && index < 10 ? "0" + index : Integer.toString(index);
            }
        });
        add("lower-roman", ListStyleType.ADDITIVE, roman(false));
        add("upper-roman", ListStyleType.ADDITIVE, roman(true));
        add("lower-alpha", ListStyleType.ALPHABETIC, alphabetic("abcdefghijklmnopqrstuvwxyz"));
        add("lower-latin", ListStyleType.ALPHABETIC, alphabetic("abcdefghijklmnopqrstuvwxyz"));
        add("upper-alpha", ListStyleType.ALPHABETIC, alphabetic("ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
        add("upper-latin", ListStyleType.ALPHABETIC, alphabetic("ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
        add("lower-greek", ListStyleType.ALPHABETIC,
                alphabetic("\u03B1\u03B2\u03B3\u03B4\u03B5\u03B6\u03B7\u03B8\u03B9\u03BA\u03BB\u03BC\u03BD\u03BE\u03BF\u03C0\u03C1\u03C3\u03C4\u03C5\u03C6\u03C7\u03C8\u03C9"));
        add("disc", ListStyleType.SYMBOL, symbol("\u2022"));
        add("circle", ListStyleType.SYMBOL, symbol("\u25E6"));
        add("square", ListStyleType.SYMBOL, symbol("\u25AA"));
    }

    private void add(String name, ListStyleType kind, ListMarkerFormatter formatter) {
        styles.put(name, new ListStyleDefinition(name, kind, formatter));
    }

    /**
     * The style of a list-style-type name (names compare without regard to ASCII case): none has
     * no marker, a symbol style of no symbol; a name the catalogue does not hold is decimal (CSS
     * Lists 3, 3.1). Null for no name.
     */
    public ListStyleDefinition findListStyle(String name) {
        if (name == null) {
            return null;
        }
        String key = name.toLowerCase(Locale.ROOT);
        if (key.equals("none")) {
            return new ListStyleDefinition("none", ListStyleType.SYMBOL, symbol(""));
        }
        ListStyleDefinition style = styles.get(key);
        return style != null ? style : styles.get("decimal");
    }

    private static ListMarkerFormatter symbol(final String symbol) {
        return new ListMarkerFormatter() {
            public String format(int index) {
                return symbol;
            }
        };
    }

    private static ListMarkerFormatter alphabetic(final String letters) {
        return new ListMarkerFormatter() {
            public String format(int index) {
                if (index < 1) {
                    return Integer.toString(index);
                }
                int n = letters.length();
                StringBuilder text = new StringBuilder();
                int value = index;
                while (value > 0) {
                    value--;
                    text.insert(0, letters.charAt(value % n));
                    value /= n;
                }
                return text.toString();
            }
        };
    }

    private static final int[] ROMAN_VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
    private static final String[] ROMAN_SYMBOLS = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};

    private static ListMarkerFormatter roman(final boolean upper) {
        return new ListMarkerFormatter() {
            public String format(int index) {
                if (index < 1 || index > 3999) {
                    return Integer.toString(index);
                }
                StringBuilder text = new StringBuilder();
                int value = index;
                for (int i = 0; i < ROMAN_VALUES.length; i++) {
                    while (value >= ROMAN_VALUES[i]) {
                        text.append(ROMAN_SYMBOLS[i]);
                        value -= ROMAN_VALUES[i];
                    }
                }
                return upper ? text.toString() : text.toString().toLowerCase(Locale.ROOT);
            }
        };
    }
}
