package com.belvovio.watermark.internal.css.pd.internal.keywords;

import com.belvovio.watermark.internal.c.a.pd.internal.css.Node2;

/**
 * A page rule (CSSOM, 6.4.8 interface CSSPageRule): its page selector and its declarations.
 */
public class CssPageRule extends Node2 {
    private String selectorText;
    private final Object style;

    public CssPageRule(String cssText, Node2 parentRule, PageItemList parentStyleSheet, String selectorText, Object style) {
        super(cssText, parentRule, parentStyleSheet);
        this.selectorText = selectorText;
        this.style = style;
    }

    @Override
    public short getType() {
        return 6;
    }

    public String getSelectorText() {
        return selectorText;
    }

    public void setSelectorText(String value) {
        selectorText = value;
    }

    public Object getStyle() {
        return style;
    }

    /** The rule's declarations (CSSOM: its style), read from their text. */
    public NodeCollection getContent() {
        return new NodeCollection(style == null ? null : style.toString());
    }
}
