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

    /**
     * Setting the text of a value (DOM Level 2 Style, CSSValue.cssText): the values here are read
     * from the computed style and are read-only, so it raises NoModificationAllowedError.
     */
    public void setCssText(String value) {
        throw com.belvovio.watermark.internal.c.a.pd.internal.exceptions.DomExceptionFactory.getInstance()
                .createException("NoModificationAllowedError");
    }
}
