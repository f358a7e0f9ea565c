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

    /**
     * The positions of the tab stops in thousandths of a point (a twip is 50 of them), in order.
     */
    int[] getTabPositions() {
        int[] positions = new int[items.size()];
        for (int i = 0; i < positions.length; i++) {
            positions[i] = items.get(i).getPosition() * 50;
        }
        return positions;
    }

    /**
     * The alignments of the tab stops (see TabStop), in order.
     */
    int[] getTabKinds() {
        int[] kinds = new int[items.size()];
        for (int i = 0; i < kinds.length; i++) {
            kinds[i] = items.get(i).getAlignment();
        }
        return kinds;
    }

    /**
     * The tab stop a line that starts at a tab aligns to: the first that is neither a bar tab (4)
     * nor a cleared one (7); -1 where there is none.
     */
    int getTabIndex() {
        for (int i = 0; i < items.size(); i++) {
            int alignment = items.get(i).getAlignment();
            if (alignment != 4 && alignment != 7) {
                return i;
            }
        }
        return -1;
    }

    boolean hasCurrentTab() {
        return getTabIndex() >= 0;
    }

    /** Adds a stop at the position in points with the alignment and leader. */
    public void add(double position, int alignment, int leader) {
        items.add(new TabStop((int) Math.round(position * 20.0), alignment, leader));
    }
}
