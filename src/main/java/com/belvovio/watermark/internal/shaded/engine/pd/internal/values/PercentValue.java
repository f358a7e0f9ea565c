package com.belvovio.watermark.internal.shaded.engine.pd.internal.values;

import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference;

/**
 * A percentage resolved against a reference length: the resulting number in the primitive type
 * (DOM Level 2) of the length it was resolved against.
 */
public class PercentValue extends AttributeReference {
    public PercentValue(float value, short unitType) {
        super(unitType, value, null);
    }
}
