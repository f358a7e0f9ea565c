package com.belvovio.watermark.internal.c.a.pd.internal.values;

import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference;

/**
 * A whole number with the DOM Level 2 primitive type of its unit (1 a plain number, 9 pt...).
 */
public class IntValue extends AttributeReference {
    public IntValue(int value, short unitType) {
        super(unitType, value, null);
    }
}
