package com.belvovio.watermark.internal.vendor.core.pd.internal.rules;

import com.belvovio.watermark.internal.c.a.pd.internal.fo.Element2;
import com.belvovio.watermark.internal.vendor.core.pd.internal.validation.Validator;

/**
 * Accepts a value of one of the given kinds.
 */
public class ValueRule implements Validator<Element2> {
    private final int[] types;

    public ValueRule(int... types) {
        this.types = types;
    }

    @Override
    public boolean isValid(Element2 value) {
        for (int type : types) {
            if (value.getType() == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * This rule that also accepts the CSS-wide keywords, which every property takes (CSS Values
     * and Units 3, 3.1.1: initial, inherit, unset).
     */
    public Validator<Element2> extended() {
        return extend(this);
    }

    static Validator<Element2> extend(final Validator<Element2> rule) {
        return new Validator<Element2>() {
            @Override
            public boolean isValid(Element2 value) {
                String text = value.getText() == null ? null : value.getText().trim();
                return "initial".equalsIgnoreCase(text) || "inherit".equalsIgnoreCase(text)
                        || "unset".equalsIgnoreCase(text) || rule.isValid(value);
            }
        };
    }
}
