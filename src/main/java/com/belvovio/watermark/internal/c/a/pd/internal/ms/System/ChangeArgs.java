package com.belvovio.watermark.internal.c.a.pd.internal.ms.System;

import com.belvovio.watermark.internal.system.EventArgs;

/**
 * The data of a change event; {@link #EMPTY} carries none.
 */
public class ChangeArgs extends EventArgs {
    public static final ChangeArgs EMPTY = new ChangeArgs();

    private final String propertyName;

    public ChangeArgs() {
        this(null);
    }

    /** The data of a change of the named property (.NET PropertyChangedEventArgs). */
    public ChangeArgs(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyName() {
        return propertyName;
    }
}
