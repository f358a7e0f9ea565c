package com.belvovio.watermark.internal.c.a.pd.internal.p68;

import com.belvovio.watermark.internal.c.a.pd.internal.p67.TextElement;
import com.belvovio.watermark.internal.shaded.engine.pdf.internal.listeners.ElementListener;

/**
 * A marked-content sequence of a content stream (ISO 32000-1, 14.6): the text elements shown
 * inside it, which it follows as they are split.
 */
public class MarkedContent extends ElementListener {
    /** Adds an element shown in the sequence. */
    public void add(TextElement element) {
        onElementCreated(element);
    }
}
