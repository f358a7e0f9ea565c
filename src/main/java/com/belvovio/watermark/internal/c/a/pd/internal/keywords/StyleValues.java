package com.belvovio.watermark.internal.c.a.pd.internal.keywords;

import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;

/**
 * The computed values of an element's properties (DOM Level 2 Style, getPropertyCSSValue): the
 * value of the named property as a CSS value.
 */
public interface StyleValues {
    Attribute getPropertyValue(String name);
}
