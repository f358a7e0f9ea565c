package com.belvovio.watermark.internal.shaded.engine.pdf.internal.listeners;

import com.belvovio.watermark.internal.c.a.pd.internal.p67.TextElement;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * Collects the text elements that splitting a text-showing operator makes, in the order they are
 * made, so that the line they belong to can be laid out as a whole.
 */
public class ElementListener {
    private final GenericList<TextElement> children = new GenericList<TextElement>();

    /** Called for each text element made from the one the listener follows. */
    public void onElementCreated(TextElement element) {
        children.addItem(element);
    }

    /** The elements made so far. */
    public GenericList<TextElement> getChildren() {
        return children;
    }
}
