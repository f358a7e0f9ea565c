package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * The lines whose layout is under way on the current thread, from the line breaker's start of a
 * line to its end, so a line is not laid out again while its own layout runs.
 */
final class LineRegistry {
    private static final ThreadLocal<ArrayList<CellBorder>> LINES = new ThreadLocal<ArrayList<CellBorder>>() {
        @Override
        protected ArrayList<CellBorder> initialValue() {
            return new ArrayList<CellBorder>();
        }
    };

    private LineRegistry() {
    }

    static void register(CellBorder line) {
        LINES.get().add(line);
    }

    static void unregister(CellBorder line) {
        LINES.get().remove(line);
    }

    /**
     * Whether the line's layout is under way.
     */
    static boolean isRegistered(CellBorder line) {
        return LINES.get().contains(line);
    }
}
