package com.belvovio.watermark.internal.c.a.pd.internal.p541;

/**
 * Base of the conditions; each subclass supplies matches.
 */
public abstract class Condition<TEntity> implements ICondition<TEntity> {
}
