package com.belvovio.watermark.internal.c.a.pd.internal.ms.System;

import com.belvovio.watermark.internal.system.Delegate;

/**
 * A handler of a change event: told the sender and the change.
 */
public abstract class ChangeListener extends Delegate {
    public abstract void onChanged(Object sender, ChangeArgs e);
}
