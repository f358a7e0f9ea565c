package com.belvovio.watermark.internal.vendor.core.pd.internal.rules;

import com.belvovio.watermark.internal.c.a.pd.internal.fo.Element2;
import com.belvovio.watermark.internal.vendor.core.pd.internal.validation.Validator;

/**
 * Accepts a value declared for one of the named pseudo-elements (CSS 2.1, 5.12: "first-letter",
 * "before"...), compared without regard to case as CSS names are.
 */
public class PrefixRule implements Validator<Element2> {
    private final String[] names;

    public PrefixRule(String... names) {
        this.names = names;
    }

    @Override
    public boolean isValid(Element2 value) {
        String pseudoElement = value.getPseudoElement();
        for (String name : names) {
            if (name.equalsIgnoreCase(pseudoElement)) {
                return true;
            }
        }
        return false;
    }
}
