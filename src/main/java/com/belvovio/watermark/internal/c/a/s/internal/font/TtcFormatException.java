/*
 * A FontParseException subtype that TtcParser raises for a bad header or count, or to wrap an
 * unexpected runtime error.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

class TtcFormatException extends FontParseException {
    public TtcFormatException() {
    }

    public TtcFormatException(String message) {
        super(message);
    }

    public TtcFormatException(String message, RuntimeException inner) {
        super(message, inner);
    }
}
