package com.belvovio.watermark.internal.svg.path;

import com.belvovio.watermark.internal.core.api.impl.engine.css.CssRule;
import com.belvovio.watermark.internal.core.api.impl.engine.css.CssStyleSheet;

import java.util.ArrayList;
import java.util.List;

/**
 * The CSS of an SVG document: the style sheets of its style and link elements, in document order
 * (SVG 1.1, 6.4). It is its own document: getDocument hands back this object.
 */
class ContentType {
    private final List<CssStyleSheet> styleSheets = new ArrayList<CssStyleSheet>();

    void addStyleSheet(CssStyleSheet sheet) {
        if (sheet != null) {
            this.styleSheets.add(sheet);
        }
    }

    ContentType getDocument() {
        return this;
    }

    /** The rules of all sheets in order, with the rules inside media rules after their media rule. */
    List<CssRule> getStyleSheetRules() {
        List<CssRule> rules = new ArrayList<CssRule>();
        for (CssStyleSheet sheet : this.styleSheets) {
            addRules(sheet.getRules(), rules);
        }
        return rules;
    }

    private static void addRules(List<CssRule> from, List<CssRule> to) {
        for (CssRule rule : from) {
            to.add(rule);
            addRules(rule.getRules(), to);
        }
    }
}
