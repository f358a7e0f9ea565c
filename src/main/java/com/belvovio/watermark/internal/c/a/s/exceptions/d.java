package com.belvovio.watermark.internal.c.a.s.exceptions;

/** An argument of a value the call does not take (.NET ArgumentException). */
public class d extends IllegalArgumentException {
    public d() {
        super("Value does not fall within the expected range.");
    }
}
