package com.belvovio.watermark.internal.css.pd.internal.keywords;

import com.belvovio.watermark.internal.c.a.pd.internal.css.Node2;

/**
 * A keyframe of an @keyframes rule (CSS Animations 1, CSSKeyframeRule), type 8: its key
 * selector ("from", "to" or percentages) and its declarations.
 */
public class InstructionNode extends Node2 {
    private final String keyText;

    public InstructionNode(String cssText, Node2 parentRule, PageItemList parentStyleSheet, String keyText) {
        super(cssText, parentRule, parentStyleSheet);
        this.keyText = keyText;
    }

    @Override
    public short getType() {
        return 8;
    }

    /** The key selector of the keyframe (keyText). */
    public String getSelectorText() {
        return keyText;
    }

    /** The keyframe's declarations, read from its block. */
    public NodeCollection getContent() {
        return new NodeCollection(getBlockText());
    }
}
