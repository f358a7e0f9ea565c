package com.belvovio.watermark.internal.css.pd.internal.keywords;

import com.belvovio.watermark.internal.c.a.pd.internal.css.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.cssom.CssRuleList;

/**
 * An @media rule (CSSOM 6.4.7, CSSMediaRule; type 4): the media query list of its prelude and
 * the rules of its block.
 */
public class EntityNode extends Node2 {
    private final String media;
    private final CssRuleList cssRules = new CssRuleList();

    public EntityNode(String cssText, Node2 parentRule, PageItemList parentStyleSheet, String media) {
        super(cssText, parentRule, parentStyleSheet);
        this.media = media;
    }

    @Override
    public short getType() {
        return 4;
    }

    /** The media query list, as its text. */
    public Object getMediaNode() {
        return media;
    }

    /** The media query list of the rule (CSSOM CSSMediaRule.media). */
    public com.belvovio.watermark.internal.c.a.pd.internal.cssom.MediaList getMedia() {
        return new com.belvovio.watermark.internal.c.a.pd.internal.cssom.MediaList(media);
    }

    /** The rules of the block. */
    public Object getCssRulesNode() {
        return cssRules;
    }

    /** Adds a rule read from the block. */
    public void addRule(Node2 rule) {
        cssRules.add(rule);
    }

    /**
     * Parses rule text into a rule of this block at index (CSSOM 6.4.6 insertRule).
     */
    public long insertRule(String rule, long index) {
        return cssRules.insert(rule, index, this, getParentStyleSheet(), true);
    }

    public void deleteRule(long index) {
        cssRules.remove(index);
    }

    /** The rules of the block. */
    public CssRuleList getChildren() {
        return cssRules;
    }
}
