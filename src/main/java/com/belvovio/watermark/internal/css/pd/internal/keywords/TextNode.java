package com.belvovio.watermark.internal.css.pd.internal.keywords;

import com.belvovio.watermark.internal.c.a.pd.internal.css.Node2;

/**
 * A rule of a type not known (CSSOM 6.4.2, UNKNOWN_RULE: type 0).
 */
public class TextNode extends Node2 {
    public TextNode(String cssText, Node2 parentRule, PageItemList parentStyleSheet) {
        super(cssText, parentRule, parentStyleSheet);
    }

    @Override
    public short getType() {
        return 0;
    }
}
