package com.belvovio.watermark.internal.engine.core.pd.internal.nodes;

/**
 * The rules of a style sheet or of a grouping rule, by index from 0 (CSSOM CSSRuleList).
 */
public interface NodeList {
    int getLength();

    /** The rule at index, or null when there is none. */
    Node get(int index);
}
