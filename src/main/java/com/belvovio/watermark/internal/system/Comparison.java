package com.belvovio.watermark.internal.system;

/**
 * @param <T> the argument type
 */
public abstract class Comparison<T> extends Delegate {

    /**
     * Execute compare operation.
     *
     * @param param1 first parameter
     * @param param2 second parameter
     * @return status.
     */
    public abstract int invoke(T param1, T param2);
}
