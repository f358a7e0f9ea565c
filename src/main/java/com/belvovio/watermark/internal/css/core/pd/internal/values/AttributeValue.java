package com.belvovio.watermark.internal.css.core.pd.internal.values;

import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;

/**
 * A value kept as its text (CSS_CUSTOM), empty when made without one.
 */
public class AttributeValue extends Attribute {
    private final String text;

    public AttributeValue() {
        this("");
    }

    public AttributeValue(String text) {
        this.text = text;
    }

    @Override
    public String getCssText() {
        return text;
    }

    @Override
    public short getCssValueType() {
        return CSS_CUSTOM;
    }
}
