package com.belvovio.watermark.internal.c.a.pd.internal.values;

import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference;

/**
 * A length: a number with the DOM Level 2 primitive type of its unit (5 px, 9 pt, 2 a
 * percentage...).
 */
public class Length extends AttributeReference {
    public Length(float value, short unitType) {
        super(unitType, value, null);
    }

    public static Length of(float value, short unitType) {
        return new Length(value, unitType);
    }
}
