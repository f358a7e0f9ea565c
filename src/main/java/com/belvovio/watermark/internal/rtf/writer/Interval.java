/*
 * Holds a start and end and computes what is left of the interval once a list of other intervals
 * is taken away. Ends are treated as exclusive, so intervals that only touch do not overlap.
 */
package com.belvovio.watermark.internal.rtf.writer;

public class Interval {
    private int end;
    private int start;

    public Interval(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }

    /**
     * The parts of the interval that none of the ranges (intervals) covers, in order.
     */
    public java.util.ArrayList<Interval> subtract(java.util.List ranges) {
        java.util.ArrayList<Interval> sorted = new java.util.ArrayList<Interval>();
        for (Object range : ranges) {
            sorted.add((Interval) range);
        }
        // Sorting by start lets one sweep move the cursor from left to right.
        java.util.Collections.sort(sorted, new java.util.Comparator<Interval>() {
            @Override
            public int compare(Interval a, Interval b) {
                return Integer.compare(a.start, b.start);
            }
        });
        java.util.ArrayList<Interval> parts = new java.util.ArrayList<Interval>();
        int from = start;
        for (Interval range : sorted) {
            // A range ending at or before the cursor, or starting at or after the end, removes
            // nothing.
            if (range.end <= from || range.start >= end) {
                continue;
            }
            if (range.start > from) {
                parts.add(new Interval(from, range.start));
            }
            // Taking the maximum keeps a range nested in an earlier one from moving the cursor
            // back: [0,10) minus [2,6) and [3,4) gives [0,2) and [6,10).
            from = Math.max(from, range.end);
            if (from >= end) {
                break;
            }
        }
        if (from < end) {
            parts.add(new Interval(from, end));
        }
        return parts;
    }
}
