/*
 * Holds a path's subpaths in the order they are added. getItem reads one by position and throws
 * IndexOutOfBoundsException outside that range.
 */
package com.belvovio.watermark.internal.core.engine.pdf.internal.graphics;

import java.util.ArrayList;
import java.util.List;

/**
 * A path: its subpaths in order.
 */
public class StampLink extends GraphicsItem {
    private final List<StampSegment> segments = new ArrayList<StampSegment>();

    public void add(StampSegment segment) {
        this.segments.add(segment);
    }

    public StampSegment getItem(int index) {
        return this.segments.get(index);
    }
}
