package com.belvovio.watermark.internal.shaded.pdf.pd.internal.values;

import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference;

/**
 * A length value: a number with the DOM Level 2 primitive type of its unit (5 px, 9 pt, 2 a
 * percentage...).
 */
public class CssLength extends AttributeReference {
    public CssLength(float value, short unitType) {
        super(unitType, value, null);
    }
}
