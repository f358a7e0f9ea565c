package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

/**
 * The rules of one branch of a SmartArt condition (the children of a dgm:if or dgm:else,
 * ECMA-376 Part 1, 21.4.2), in document order, as the choose rule runs them.
 */
class RuleChain {
    private final ResizableList<LayoutRule> rules = new ResizableList<LayoutRule>();

    /** Adds the rule after the others. */
    void addRule(LayoutRule rule) {
        rules.addItem(rule);
    }

    /** The rules in order. */
    Iterator<LayoutRule> getGenericEnumerator() {
        return rules.iterator();
    }
}
