package com.belvovio.watermark.internal.shaded.engine.pd.internal.css;

import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference;

/**
 * A computed CSS value as the generated-content steps read it (CSS 2.1, 12), with the two tests
 * they make of it.
 */
public interface CssValue {
    /** True where value is set and is not the keyword (such as content or display not none). */
    static boolean hasValue(CssValue value, AttributeReference keyword) {
        return value != null && !keyword.equals(value);
    }

    /** True where value is the keyword; keywords compare by their text. */
    static boolean isValue(AttributeReference keyword, CssValue value) {
        return value != null && keyword.equals(value);
    }

    /** True where value is one of the keywords (the value first, as the list handlers ask it). */
    static boolean isValue(CssValue value, AttributeReference... keywords) {
        for (AttributeReference keyword : keywords) {
            if (isValue(keyword, value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The text of a string, URI or identifier value (DOM Level 2 getStringValue).
     *
     * @throws IllegalStateException ("InvalidAccessError") for a value that is none of them
     */
    default String getStringValue() {
        throw new IllegalStateException("InvalidAccessError");
    }
}
