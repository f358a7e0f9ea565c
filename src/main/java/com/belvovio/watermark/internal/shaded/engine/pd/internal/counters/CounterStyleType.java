package com.belvovio.watermark.internal.shaded.engine.pd.internal.counters;

/**
 * The predefined counter styles (CSS Counter Styles 3, 6 "Simple Predefined Counter Styles"; the
 * list-style-type values of CSS 2.1, 12.6.2) by their names.
 */
public enum CounterStyleType {
    DECIMAL("decimal"),
    DECIMAL_LEADING_ZERO("decimal-leading-zero"),
    LOWER_ROMAN("lower-roman"),
    UPPER_ROMAN("upper-roman"),
    LOWER_ALPHA("lower-alpha"),
    UPPER_ALPHA("upper-alpha"),
    LOWER_LATIN("lower-latin"),
    UPPER_LATIN("upper-latin"),
    LOWER_GREEK("lower-greek"),
    DISC("disc"),
    CIRCLE("circle"),
    SQUARE("square");

    private final String styleName;

    CounterStyleType(String styleName) {
        this.styleName = styleName;
    }

    /** The style's name as CSS writes it. */
    public String getStyleName() {
        return styleName;
    }
}
