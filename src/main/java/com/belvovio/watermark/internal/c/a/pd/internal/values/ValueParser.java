package com.belvovio.watermark.internal.c.a.pd.internal.values;

import com.belvovio.watermark.internal.css.core.pd.internal.values.KeywordValues;
import com.belvovio.watermark.internal.css.core.pd.internal.values.NumericValues;
import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the dimension of an HTML attribute (HTML, "rules for parsing dimension values": frame
 * sizes, widths, heights) as a CSS value: a number is CSS pixels, a number followed by "%" a
 * percentage, a number with a CSS unit that length, and a name (such as "auto") a keyword.
 */
public final class ValueParser {
    private static final Pattern NUMBER = Pattern.compile("([+-]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][+-]?\\d+)?)\\s*(%|[a-zA-Z]+)?");
    private static final Pattern IDENT = Pattern.compile("-?[_a-zA-Z][_a-zA-Z0-9-]*");
    /** The CSS units in the order of their DOM Level 2 primitive types 3 (em) to 10 (pc). */
    private static final String[] UNITS = {"em", "ex", "px", "cm", "mm", "in", "pt", "pc"};

    private ValueParser() {
    }

    /**
     * The value of the text.
     *
     * @throws IllegalArgumentException for text that is neither a dimension nor a name
     */
    public static Attribute parse(String text) {
        String value = text == null ? "" : text.trim();
        if (IDENT.matcher(value).matches()) {
            return KeywordValues.create(value.toLowerCase(Locale.ROOT));
        }
        Matcher number = NUMBER.matcher(value);
        if (number.matches()) {
            float amount = Float.parseFloat(number.group(1));
            String unit = number.group(2);
            if (unit == null) {
                return NumericValues.create(amount, (short) 5);
            }
            if (unit.equals("%")) {
                return NumericValues.create(amount, (short) 2);
            }
            String name = unit.toLowerCase(Locale.ROOT);
            for (int i = 0; i < UNITS.length; i++) {
                if (UNITS[i].equals(name)) {
                    return NumericValues.create(amount, (short) (i + 3));
                }
            }
        }
        throw new IllegalArgumentException("Not a dimension: " + text);
    }
}
