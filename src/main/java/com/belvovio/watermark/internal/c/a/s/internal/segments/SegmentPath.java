/*
 * Keeps segments in one ordered list that callers fill with add, empty with reset, and read by
 * index or through an iterator in either direction. Both iterators read the live list rather than
 * a copy.
 */
package com.belvovio.watermark.internal.c.a.s.internal.segments;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The segments of one outline side, in the order they were added, walked either way.
 */
public class SegmentPath {
    private final List<Segment> segments = new ArrayList<Segment>();

    public void add(Segment segment) {
        segments.add(segment);
    }

    public void reset() {
        segments.clear();
    }

    public boolean isEmpty() {
        return segments.isEmpty();
    }

    public int size() {
        return segments.size();
    }

    public Segment get(int index) {
        return segments.get(index);
    }

    /**
     * The unmodifiable view makes the iterator's remove throw, so the path changes only through
     * add and reset.
     */
    public Iterator<Segment> forwardIterator() {
        return Collections.unmodifiableList(segments).iterator();
    }

    public Iterator<Segment> reverseIterator() {
        final List<Segment> list = segments;
        return new Iterator<Segment>() {
            // Starts one past the last segment and next decrements before reading, so three
            // segments come back as indexes 2, 1 and 0.
            private int index = list.size();

            @Override
            public boolean hasNext() {
                return index > 0;
            }

            @Override
            public Segment next() {
                if (index <= 0) {
                    throw new java.util.NoSuchElementException();
                }
                return list.get(--index);
            }
        };
    }
}
