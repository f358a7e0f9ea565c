package com.belvovio.watermark.internal.c.a.pd.internal.actions;

/**
 * What a layout rule stands for: the value registered with its matcher.
 */
public interface RuleAction {
}
