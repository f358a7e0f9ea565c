package com.belvovio.watermark.internal.c.a.s.internal.errors;

/**
 * Decides whether writing goes on after an error: true goes on, false lets the error be thrown.
 */
public interface FontErrorHandler {

    boolean handle(FontError error);
}
