package com.belvovio.watermark.internal.c.a.i.t.Exceptions.Runtime.InteropServices;

import com.belvovio.watermark.internal.c.a.i.t.Exceptions.SystemException;

/**
 * An error raised by an external component (.NET ExternalException).
 */
public class InteropException extends SystemException {

    public InteropException() {
        super("External component has thrown an exception.");
    }

    public InteropException(String message) {
        super(message);
    }
}
