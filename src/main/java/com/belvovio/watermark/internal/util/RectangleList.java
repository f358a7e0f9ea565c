package com.belvovio.watermark.internal.util;

import java.util.ArrayList;

/**
 * A list of rectangles (a shaded area that runs over several boxes), each of which may be
 * replaced, as when it is cut to a clip.
 */
public class RectangleList {
    private final ArrayList<BrushTransform> entries = new ArrayList<BrushTransform>();

    public BrushTransform get(int index) {
        return entries.get(index);
    }

    public void set(int index, BrushTransform value) {
        entries.set(index, value);
    }

    public void add(BrushTransform value) {
        entries.add(value);
    }

    public int getCount() {
        return entries.size();
    }
}
