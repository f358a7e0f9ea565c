package com.belvovio.watermark.internal.c.a.s.exceptions;

/** A value outside the cases a switch knows (.NET InvalidOperationException). */
public class f extends IllegalStateException {
    public f() {
        super("Operation is not valid due to the current state of the object.");
    }
}
