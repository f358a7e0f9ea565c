package com.belvovio.watermark.internal.css.pd.internal.keywords;

/**
 * A CSS value (DOM Level 2 Style, CSSValue): its text and its kind, one of CSS_INHERIT,
 * CSS_PRIMITIVE_VALUE, CSS_VALUE_LIST and CSS_CUSTOM.
 */
public abstract class Attribute implements com.belvovio.watermark.internal.shaded.engine.pd.internal.css.CssValue {
    public static final short CSS_INHERIT = 0;
    public static final short CSS_PRIMITIVE_VALUE = 1;
    public static final short CSS_VALUE_LIST = 2;
    public static final short CSS_CUSTOM = 3;

    public abstract String getCssText();

    /**
     * Whether the value is the given one, such as a keyword: keywords compare by their text.
     */
    public static boolean hasValue(Attribute attribute, AttributeReference value) {
        return attribute != null && value != null && value.equals(attribute);
    }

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

    /** The kind of the value, as getCssValueType gives it. */
    public int getKind() {
        return getCssValueType();
    }

    /** The text of the value, as getCssText gives it. */
    public String getText() {
        return getCssText();
    }

    /** The kind of the value, as getCssValueType gives it. */
    public int getValueType() {
        return getCssValueType();
    }

    /**
     * The keyword the value is (CSS 2.1 4.3: an identifier such as "normal" or "block"; "inherit"
     * for the inherit value), or null for a value that is no keyword.
     */
    public String getKeyword() {
        return getCssValueType() == CSS_INHERIT ? "inherit" : null;
    }

    /**
     * Whether two values are the same value: both absent, or both present with the same text.
     */
    public static boolean matches(Attribute a, Attribute b) {
        if (a == b) {
            return true;
        }
        return a != null && b != null && a.getCssValueType() == b.getCssValueType()
                && a.getCssText().equals(b.getCssText());
    }

    /** Whether both values are present and the same value, as matches compares them. */
    public static boolean isSameValue(Attribute a, Attribute b) {
        return a != null && b != null && matches(a, b);
    }

    /** Whether the values are not the same value, as isSameValue compares them. */
    public static boolean isNotSameValue(Attribute a, Attribute b) {
        return !isSameValue(a, b);
    }

    /** The same as isSameValue. */
    public static boolean areEqual(Attribute a, Attribute b) {
        return isSameValue(a, b);
    }

    /** The same as isNotSameValue. */
    public static boolean areNotEqual(Attribute a, Attribute b) {
        return isNotSameValue(a, b);
    }

    /** The same as isSameValue. */
    public static boolean matchesValue(Attribute a, Attribute b) {
        return isSameValue(a, b);
    }
}
