package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * The tab stops of a paragraph, in the order they were given.
 */
public class TabStopList {
    private final ArrayList<TabStop> items = new ArrayList<TabStop>();

    public void add(TabStop value) {
        items.add(value);
    }

    /**
     * Adds a left-aligned tab stop without a leader at the position (twips).
     */
    public void add(int position) {
        items.add(new TabStop(position, 0, 0));
    }

    /**
     * Adds the tab stop (see add).
     */
    void addTabStop(TabStop value) {
        add(value);
    }

    public int getCount() {
        return items.size();
    }

    TabStop getTabStop(int index) {
        return items.get(index);
    }

    TabStop getTabStopAt(int index) {
        return items.get(index);
    }

    /**
     * The tab stop at the position, or null.
     */
    TabStop findTabStop(int position) {
        for (TabStop tabStop : items) {
            if (tabStop.getPosition() == position) {
                return tabStop;
            }
        }
        return null;
    }

    void clear() {
        items.clear();
    }
}
