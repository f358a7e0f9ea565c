package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Called by a parser when it starts on its content.
 */
interface HeaderFooter {
    void handle(AbstractParser parser);
}
