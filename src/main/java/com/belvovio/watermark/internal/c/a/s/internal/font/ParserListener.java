package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Receives a parser once it has reached its end marker.
 */
interface ParserListener {
    void accept(Object e);
}
