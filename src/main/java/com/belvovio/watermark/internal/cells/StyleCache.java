package com.belvovio.watermark.internal.cells;

/**
 * The shared string table of a workbook.
 */
class StyleCache {
    private java.util.ArrayList<StyleEntry> items = new java.util.ArrayList<StyleEntry>();

    int getCount() {
        return items.size();
    }

    StyleEntry get(int index) {
        return items.get(index);
    }

    /**
     * Adds the string, or gives the entry of the same text and runs that the table holds; the
     * entry's use count goes up.
     */
    StyleEntry add(StyleEntry entry) {
        for (StyleEntry item : items) {
            if (java.util.Objects.equals(item.getText(), entry.getText()) && sameRuns(item, entry)) {
                item.refCount++;
                return item;
            }
        }
        entry.refCount++;
        items.add(entry);
        return entry;
    }

    private static boolean sameRuns(StyleEntry a, StyleEntry b) {
        if (a.getRuns().size() != b.getRuns().size()) {
            return false;
        }
        for (int i = 0; i < a.getRuns().size(); i++) {
            if (!java.util.Arrays.equals(a.getRuns().get(i), b.getRuns().get(i))) {
                return false;
            }
        }
        return true;
    }
}
