package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.chart.layout.Collections.EmbeddedList;

/**
 * AbstractParser.onStart pops this stack's top to set a ByteArrayImageStream limit.
 */
interface StackHolder {
    EmbeddedList getStack();
}
