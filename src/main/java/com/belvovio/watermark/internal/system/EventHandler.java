package com.belvovio.watermark.internal.system;

/**
 * Encapsulates a method that has two parameters and does not return a value.
 *
 * @param <T> type of the second parameter of the method enclosed in this delegate
 */
public abstract class EventHandler<T extends EventArgs> extends Delegate {

    /**
     * Invoke notification for the object with specified arguments.
     *
     * @param sender the sender.
     * @param e      the e.
     */
    public abstract void invoke(Object sender, T e);
}
