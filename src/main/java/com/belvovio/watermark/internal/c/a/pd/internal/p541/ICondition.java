package com.belvovio.watermark.internal.c.a.pd.internal.p541;

/**
 * A test on an entity; conditions combine through AndCondition and OrCondition.
 */
public interface ICondition<TEntity> {
    boolean matches(TEntity entity);
}
