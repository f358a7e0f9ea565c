package com.belvovio.watermark.internal.c.a.pd.internal.ms.System;

import com.belvovio.watermark.internal.system.EventArgs;

/**
 * The data of a change event; {@link #EMPTY} carries none.
 */
public class ChangeArgs extends EventArgs {
    public static final ChangeArgs EMPTY = new ChangeArgs();
}
