package com.belvovio.watermark.internal.css.pd.internal.keywords;

import com.belvovio.watermark.internal.c.a.pd.internal.css.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.cssom.CssRuleList;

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

    /**
     * The keyframes of the rule's block (CSS Animations 1, 3.1): each key selector with the
     * declarations of its block, in order.
     */
    public CssRuleList getChildren() {
        CssRuleList keyframes = new CssRuleList();
        String block = getBlockText();
        int pos = 0;
        while (pos < block.length()) {
            int open = block.indexOf('{', pos);
            if (open < 0) {
                break;
            }
            int depth = 1;
            int end = open + 1;
            while (end < block.length() && depth > 0) {
                char c = block.charAt(end);
                if (c == '{') {
                    depth++;
                } else if (c == '}') {
                    depth--;
                }
                end++;
            }
            String keyText = block.substring(pos, open).trim();
            keyframes.add(new InstructionNode(block.substring(pos, end).trim(), this, getParentStyleSheet(), keyText));
            pos = end;
        }
        return keyframes;
    }
}
