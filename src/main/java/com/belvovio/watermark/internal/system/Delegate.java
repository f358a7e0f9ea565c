package com.belvovio.watermark.internal.system;

/**
 * Common base of Action, Comparison, Predicate and EventHandler; adds no members.
 */
public abstract class Delegate extends DelegateBase {
}
