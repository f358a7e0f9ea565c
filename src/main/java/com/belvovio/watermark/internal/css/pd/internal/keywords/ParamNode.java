package com.belvovio.watermark.internal.css.pd.internal.keywords;

import com.belvovio.watermark.internal.c.a.pd.internal.css.Node2;

/**
 * An @font-face rule (CSSOM, CSSFontFaceRule; CSS Fonts 4, 4.1), type 5.
 */
public class ParamNode extends Node2 {
    public ParamNode(String cssText, Node2 parentRule, PageItemList parentStyleSheet) {
        super(cssText, parentRule, parentStyleSheet);
    }

    @Override
    public short getType() {
        return 5;
    }

    /** The rule's descriptors, read from its block. */
    public NodeCollection getValue() {
        return new NodeCollection(getBlockText());
    }
}
