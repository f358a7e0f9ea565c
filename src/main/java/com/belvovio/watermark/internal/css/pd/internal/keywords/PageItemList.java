package com.belvovio.watermark.internal.css.pd.internal.keywords;

import com.belvovio.watermark.internal.c.a.pd.internal.css.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.cssom.CssRuleList;

/**
 * A CSS style sheet (CSSOM 6.1.2, CSSStyleSheet): its rules, and the @import rule that brought
 * it in, if any.
 */
public class PageItemList {
    private Node2 ownerRule;
    private final CssRuleList cssRules = new CssRuleList();

    /** The @import rule the sheet came in by, or null. */
    public Object getOwnerRuleNode() {
        return ownerRule;
    }

    /** The sheet's rules. */
    public Object getCssRulesNode() {
        return cssRules;
    }

    /**
     * Parses rule text into a rule of this sheet at index (CSSOM 6.1.2 insertRule) and gives
     * the index back.
     */
    public long insertRule(String rule, int index) {
        return cssRules.insert(rule, index, null, this, false);
    }

    /** Takes out the rule at index (CSSOM 6.1.2 deleteRule). */
    public void deleteRule(int index) {
        cssRules.remove(index);
    }

    /** The sheet's rules. */
    public CssRuleList getItems() {
        return cssRules;
    }
}
