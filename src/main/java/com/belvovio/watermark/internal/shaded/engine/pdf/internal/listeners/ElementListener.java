package com.belvovio.watermark.internal.shaded.engine.pdf.internal.listeners;

import com.belvovio.watermark.internal.c.a.pd.internal.p67.TextElement;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * Collects the text elements that splitting a text-showing operator makes, in the order they are
 * made, so that the line they belong to can be laid out as a whole.
 */
public class ElementListener {
    private final Elements children = new Elements();

    /** The elements collected, as a list that can be copied in part. */
    public static class Elements extends GenericList<TextElement> {
        /** A new list of count elements from index. */
        public GenericList<TextElement> getRange(int index, int count) {
            GenericList<TextElement> range = new GenericList<TextElement>();
            for (int i = index; i < index + count; i++) {
                range.addItem(get_Item(i));
            }
            return range;
        }
    }

    /** Called for each text element made from the one the listener follows. */
    public void onElementCreated(TextElement element) {
        children.addItem(element);
    }

    /** The elements made so far. */
    public Elements getChildren() {
        return children;
    }
}
