package com.belvovio.watermark.internal.c.a.pd.internal.ms.System;

import com.belvovio.watermark.internal.exceptions.NotSupportedException;

/**
 * .NET NotSupportedException: the value or operation asked for is not supported.
 */
public class az extends NotSupportedException {
    public az(String message) {
        super(message);
    }
}
