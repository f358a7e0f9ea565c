package com.belvovio.watermark.internal.shaded.engine.pd.internal.values;

import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference;

/**
 * A name as a property's value (DOM Level 2 CSS_IDENT), such as "label-end".
 */
public class NamedValue extends AttributeReference {
    public NamedValue(String name) {
        super(CSS_IDENT, 0.0F, name);
    }
}
