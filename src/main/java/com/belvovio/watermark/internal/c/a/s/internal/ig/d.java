package com.belvovio.watermark.internal.c.a.s.internal.ig;

/** The data of an image is damaged or cut short. */
public class d extends RuntimeException {
    public d(String message) {
        super(message);
    }
}
