package com.belvovio.watermark.internal.system;

/**
 * @param <T> object to check type
 */
public abstract class Predicate<T> extends Delegate {

    /**
     * Checks the object against the predicate.
     *
     * @param obj the object to check.
     * @return true if object passes the predicate, otherwise false.
     */
    public abstract boolean invoke(T obj);
}
