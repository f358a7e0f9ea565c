/*
 * Signals an operation that is not supported, as a NotSupportedException; the no-argument
 * constructor supplies a fixed message, and the other passes the caller's text on.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.ms.System;

import com.belvovio.watermark.internal.exceptions.NotSupportedException;

/**
 * An operation that is not supported (.NET NotSupportedException).
 */
public class UnsupportedException extends NotSupportedException {
    public UnsupportedException() {
        super("Specified method is not supported.");
    }

    public UnsupportedException(String message) {
        super(message);
    }
}
