package com.belvovio.watermark.internal.c.a.s.exceptions;

/** A call the object's state does not allow (.NET InvalidOperationException), with its message. */
public class x extends IllegalStateException {
    public x(String message) {
        super(message);
    }
}
