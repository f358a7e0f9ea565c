package com.belvovio.watermark.internal.core.api.impl.engine.css;

import java.util.ArrayList;
import java.util.List;

/** A parsed style sheet (CSSOM CSSStyleSheet): its rules in order. */
public class CssStyleSheet {
    private final List<CssRule> rules = new ArrayList<CssRule>();

    public List<CssRule> getRules() {
        return this.rules;
    }
}
