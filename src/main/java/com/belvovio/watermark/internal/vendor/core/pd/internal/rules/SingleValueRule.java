package com.belvovio.watermark.internal.vendor.core.pd.internal.rules;

import com.belvovio.watermark.internal.c.a.pd.internal.fo.Element2;
import com.belvovio.watermark.internal.vendor.core.pd.internal.validation.Validator;

/**
 * Accepts a value of the one given kind.
 */
public class SingleValueRule implements Validator<Element2> {
    private final int type;

    public SingleValueRule(int type) {
        this.type = type;
    }

    @Override
    public boolean isValid(Element2 value) {
        return value.getType() == type;
    }

    /** This rule that also accepts the CSS-wide keywords, as ValueRule.extended does. */
    public Validator<Element2> extended() {
        return ValueRule.extend(this);
    }
}
