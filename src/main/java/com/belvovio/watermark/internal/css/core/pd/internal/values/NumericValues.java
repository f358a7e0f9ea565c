package com.belvovio.watermark.internal.css.core.pd.internal.values;

import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference;

/**
 * Makes number values: a number with the primitive type of its unit.
 */
public final class NumericValues {

    private NumericValues() {
    }

    public static AttributeReference create(float value, short unitType) {
        return new Number(value, unitType);
    }

    private static final class Number extends AttributeReference {
        Number(float value, short unitType) {
            super(unitType, value, null);
        }
    }
}
