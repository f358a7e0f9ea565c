package com.belvovio.watermark.internal.c.a.s.internal.ig;

/** An image that cannot be loaded, with the reason. */
public class b extends RuntimeException {
    public b(String message, Throwable cause) {
        super(message, cause);
    }
}
