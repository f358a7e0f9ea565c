package com.belvovio.watermark.internal.c.a.pd.internal.units;

import com.belvovio.watermark.internal.css.core.pd.internal.values.NumericValues;
import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference;

/**
 * Length values from numbers.
 */
public final class Lengths {
    private Lengths() {
    }

    /** The number with the DOM Level 2 primitive type of its unit (1 a plain number, 5 px, 9 pt...). */
    public static AttributeReference fromValue(float value, short unitType) {
        return NumericValues.create(value, unitType);
    }
}
