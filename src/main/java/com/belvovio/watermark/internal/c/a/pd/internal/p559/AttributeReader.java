package com.belvovio.watermark.internal.c.a.pd.internal.p559;

import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.css.core.pd.internal.values.AttributeValue;
import com.belvovio.watermark.internal.css.core.pd.internal.values.KeywordValues;
import com.belvovio.watermark.internal.css.core.pd.internal.values.NumericValues;
import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;
import com.belvovio.watermark.internal.css.pd.internal.keywords.CssKeywords;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the computed value of a CSS property of an element (CSSOM getComputedStyle,
 * getPropertyValue) as a CSS value: a keyword, a number with its unit, or, for any other value,
 * the value kept as its text.
 */
public final class AttributeReader {
    private static final Pattern IDENT = Pattern.compile("-?[_a-zA-Z][-_a-zA-Z0-9]*");
    private static final Pattern NUMBER = Pattern.compile("([+-]?(?:[0-9]+(?:\\.[0-9]*)?|\\.[0-9]+)(?:[eE][+-]?[0-9]+)?)(%|[a-zA-Z]+)?");
    private static final String[] UNITS = {
            "em", "ex", "px", "cm", "mm", "in", "pt", "pc", "deg", "rad", "grad", "ms", "s", "hz", "khz"};

    private AttributeReader() {
    }

    /**
     * The computed value of the property name of the element; the empty value where the computed
     * style has none.
     */
    public static Attribute read(DocumentInfo element, String name) {
        return toValue(element.getComputedStyle().getPropertyValue(name));
    }

    /** A value's text read as a CSS value, as read reads a computed value. */
    public static Attribute parse(String text) {
        return toValue(text);
    }

    private static Attribute toValue(String text) {
        String value = text == null ? "" : text.trim();
        if (value.length() == 0) {
            return CssKeywords.CssPredefinedValues.emptyValue;
        }
        if (IDENT.matcher(value).matches()) {
            // keywords are ASCII case-insensitive (CSS Values 3, 3.1)
            return KeywordValues.create(value.toLowerCase(Locale.ROOT));
        }
        Matcher number = NUMBER.matcher(value);
        if (number.matches()) {
            short unit = unitType(number.group(2));
            if (unit > 0) {
                return NumericValues.create(Float.parseFloat(number.group(1)), unit);
            }
        }
        return new AttributeValue(value);
    }

    /** The DOM Level 2 primitive type of a unit (1 number, 2 percentage, 3 em ... 17 kHz, 19 rem, 20 ch), 0 where unknown. */
    private static short unitType(String unit) {
        if (unit == null) {
            return 1;
        }
        if (unit.equals("%")) {
            return 2;
        }
        String name = unit.toLowerCase(Locale.ROOT);
        for (int i = 0; i < UNITS.length; i++) {
            if (UNITS[i].equals(name)) {
                return (short) (i + 3);
            }
        }
        if (name.equals("rem")) {
            return 19;
        }
        if (name.equals("ch")) {
            return 20;
        }
        return 0;
    }
}
