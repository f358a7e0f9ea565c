package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * The elements a story's layout pass takes up, each once, in the order taken.
 */
final class PendingElements {
    private final ArrayList<LayoutElement> elements = new ArrayList<LayoutElement>();

    void add(LayoutElement element) {
        if (!elements.contains(element)) {
            elements.add(element);
        }
    }

    int getCount() {
        return elements.size();
    }

    LayoutElement get(int index) {
        return elements.get(index);
    }
}
