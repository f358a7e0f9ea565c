package com.belvovio.watermark.internal.c.a.pd.internal.operators;

import com.belvovio.watermark.internal.system.Delegate;

/**
 * Handler told of a command's state change: the sender and the old and new state.
 */
public abstract class ChangeListener extends Delegate {
    public abstract void stateChanged(Object sender, AttributeIndex change);
}
