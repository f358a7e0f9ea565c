package com.belvovio.watermark.internal.c.a.pd.internal.css;

import com.belvovio.watermark.internal.css.pd.internal.keywords.PageItemList;

/**
 * A CSS rule (CSSOM, 6.4.2 interface CSSRule): its type, its text, and the rule and style sheet it
 * belongs to. Setting cssText does nothing (CSSOM: "on setting the cssText attribute must do
 * nothing").
 */
public abstract class Node2 {
    private final String cssText;
    private final Node2 parentRule;
    private final PageItemList parentStyleSheet;

    protected Node2(String cssText, Node2 parentRule, PageItemList parentStyleSheet) {
        this.cssText = cssText;
        this.parentRule = parentRule;
        this.parentStyleSheet = parentStyleSheet;
    }

    /**
     * The rule type: 1 style, 2 charset, 3 import, 4 media, 5 font-face, 6 page.
     */
    public abstract short getType();

    public String getCssText() {
        return cssText;
    }

    public void setCssText(String value) {
    }

    public Node2 getParentRule() {
        return parentRule;
    }

    public PageItemList getParentStyleSheet() {
        return parentStyleSheet;
    }
}
