package com.belvovio.watermark.internal.system;

/**
 * @param <T> the argument type
 */
public abstract class Action<T> extends Delegate {

    /**
     * Invoke an argument.
     *
     * @param param the parameter
     */
    public abstract void invoke(T param);
}
