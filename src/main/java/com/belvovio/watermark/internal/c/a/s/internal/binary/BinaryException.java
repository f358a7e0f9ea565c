package com.belvovio.watermark.internal.c.a.s.internal.binary;

/** Binary data whose structure cannot be read. */
public class BinaryException extends RuntimeException {
    public BinaryException(String message) {
        super(message);
    }
}
