package com.belvovio.watermark.internal.c.a.s.internal.readexceptions;

import com.belvovio.watermark.internal.exceptions.EndOfStreamException;

/**
 * Thrown when a stream yields fewer bytes than were asked for.
 */
public class ShortReadException extends EndOfStreamException {
    private final int expected;
    private final int actual;

    public ShortReadException(String message, int expected, int actual) {
        super(message);
        this.expected = expected;
        this.actual = actual;
    }
}
