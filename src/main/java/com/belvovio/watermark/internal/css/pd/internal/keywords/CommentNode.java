package com.belvovio.watermark.internal.css.pd.internal.keywords;

import com.belvovio.watermark.internal.c.a.pd.internal.css.Node2;

/**
 * An @keyframes rule (CSS Animations 1, CSSKeyframesRule), type 7: the name of the animation.
 */
public class CommentNode extends Node2 {
    private final String name;

    public CommentNode(String cssText, Node2 parentRule, PageItemList parentStyleSheet, String name) {
        super(cssText, parentRule, parentStyleSheet);
        this.name = name;
    }

    @Override
    public short getType() {
        return 7;
    }

    public String getName() {
        return name;
    }
}
