package com.belvovio.watermark.internal.c.a.pd.internal.actions;

/**
 * An action of a document context: run does its work; an asynchronous action is run later rather
 * than where it is made.
 */
public abstract class ActionBase {
    public abstract boolean isAsync();

    protected abstract void run();
}
