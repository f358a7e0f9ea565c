package com.belvovio.watermark.internal.css.pd.internal.keywords;

import com.belvovio.watermark.internal.c.a.pd.internal.css.Node2;

/**
 * A style rule (CSSOM, 6.4.3 interface CSSStyleRule): its selector text and its declarations.
 */
public class ElementNode extends Node2 {
    private final String selectorText;
    private final Object style;

    public ElementNode(String cssText, Node2 parentRule, PageItemList parentStyleSheet, String selectorText, Object style) {
        super(cssText, parentRule, parentStyleSheet);
        this.selectorText = selectorText;
        this.style = style;
    }

    @Override
    public short getType() {
        return 1;
    }

    public String getSelectorText() {
        return selectorText;
    }

    public Object getStyleNode() {
        return style;
    }

    /** The rule's declarations (CSSOM: its style), read from their text. */
    public NodeCollection getContent() {
        return new NodeCollection(style == null ? null : style.toString());
    }
}
