/*
 * Signals an I/O failure as a system exception; the no-argument form supplies a default message
 * and the three-argument form also keeps a cause.
 */
package com.belvovio.watermark.internal.c.a.i.t.Exceptions.IO;

import com.belvovio.watermark.internal.c.a.i.t.Exceptions.SystemException;

/**
 * An I/O error (.NET System.IO.IOException).
 */
public class IOException extends SystemException {

    public IOException() {
        super("I/O error occurred.");
    }

    public IOException(String message) {
        super(message);
    }

    public IOException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
