package com.belvovio.watermark.internal.c.a.s.internal.support;

import com.belvovio.watermark.internal.system.Delegate;

/**
 * Predicate delegate over values of a given type.
 *
 * @param <T> type of the tested values.
 */
public abstract class Predicate<T> extends Delegate {

    /**
     * Tests the given object.
     *
     * @param obj object, against which predicate or delegate is being executed.
     */
    public abstract boolean test(T obj);
}
