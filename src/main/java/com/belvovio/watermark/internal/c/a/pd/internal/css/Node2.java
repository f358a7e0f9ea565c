package com.belvovio.watermark.internal.c.a.pd.internal.css;

import com.belvovio.watermark.internal.css.pd.internal.keywords.PageItemList;

/**
 * A CSS rule (CSSOM, 6.4.2 interface CSSRule): its type, its text, and the rule and style sheet it
 * belongs to. Setting cssText does nothing (CSSOM: "on setting the cssText attribute must do
 * nothing").
 */
public abstract class Node2 implements com.belvovio.watermark.internal.engine.core.pd.internal.nodes.Node {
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

    /** The rule type, as getType gives it. */
    @Override
    public int getNodeType() {
        return getType();
    }

    /**
     * The text of the rule's block: between its first "{" and its last "}" (to the end where the
     * block is not closed); empty for a rule without a block.
     */
    protected String getBlockText() {
        int start = cssText == null ? -1 : cssText.indexOf('{');
        if (start < 0) {
            return "";
        }
        int end = cssText.lastIndexOf('}');
        return cssText.substring(start + 1, end > start ? end : cssText.length());
    }
}
