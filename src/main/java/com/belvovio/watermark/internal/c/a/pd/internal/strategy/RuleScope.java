package com.belvovio.watermark.internal.c.a.pd.internal.strategy;

/**
 * A place in the building of layout rules that the builder's steps hand back.
 */
public interface RuleScope {
}
