package com.belvovio.watermark.internal.c.a.pd.internal.layout;

/**
 * How a node of the document is laid out: the box it generates (CSS 2.1 9.2) and the steps
 * around it (anonymous boxes, markers, positioning, generated content). The strategy chooser
 * picks a base strategy for a node and lets later rule groups wrap it, unless it is final.
 */
public interface LayoutStrategy {
    /** Whether no later rule group may wrap this strategy; false unless a strategy says so. */
    default boolean isFinal() {
        return false;
    }
}
