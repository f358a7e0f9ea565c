package com.belvovio.watermark.internal.css.pd.internal.keywords;

/**
 * A CSS value (DOM Level 2 Style, CSSValue): its text and its kind, one of CSS_INHERIT,
 * CSS_PRIMITIVE_VALUE, CSS_VALUE_LIST and CSS_CUSTOM.
 */
public abstract class Attribute {
    public static final short CSS_INHERIT = 0;
    public static final short CSS_PRIMITIVE_VALUE = 1;
    public static final short CSS_VALUE_LIST = 2;
    public static final short CSS_CUSTOM = 3;

    public abstract String getCssText();

    public abstract short getCssValueType();

    @Override
    public String toString() {
        return getCssText();
    }
}
