package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Runs of a line next to each other that go one way: left to right, or right to left (their
 * embedding level odd, Unicode Standard Annex #9).
 */
final class SpanSegment {
    private final ArrayList runs;
    private final boolean rightToLeft;

    SpanSegment(ArrayList runs, boolean rightToLeft) {
        this.runs = runs;
        this.rightToLeft = rightToLeft;
    }

    boolean isRightToLeft() {
        return rightToLeft;
    }

    ArrayList getRuns() {
        return runs;
    }

    /**
     * Puts the runs in the order of their embedding levels (UAX #9, rule L2): from the highest
     * level down to the lowest odd one, each sequence of runs at that level or higher is
     * reversed.
     */
    static void reorderByLevel(ArrayList runs) {
        int highest = 0;
        int lowestOdd = Integer.MAX_VALUE;
        for (Object item : runs) {
            int level = ((Span) item).getLevel();
            highest = Math.max(highest, level);
            if ((level & 1) != 0) {
                lowestOdd = Math.min(lowestOdd, level);
            }
        }
        for (int level = highest; level >= lowestOdd && level > 0; level--) {
            int index = 0;
            while (index < runs.size()) {
                if (((Span) runs.get(index)).getLevel() < level) {
                    index++;
                    continue;
                }
                int end = index;
                while (end < runs.size() && ((Span) runs.get(end)).getLevel() >= level) {
                    end++;
                }
                Collections.reverse(runs.subList(index, end));
                index = end;
            }
        }
    }
}
