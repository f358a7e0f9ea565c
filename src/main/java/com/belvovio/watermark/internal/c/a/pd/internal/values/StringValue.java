package com.belvovio.watermark.internal.c.a.pd.internal.values;

import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference;

/**
 * A string value (DOM Level 2 CSS_STRING), such as a link target or an image source.
 */
public class StringValue extends AttributeReference {
    public StringValue(String value) {
        super(CSS_STRING, 0.0F, value == null ? "" : value);
    }
}
