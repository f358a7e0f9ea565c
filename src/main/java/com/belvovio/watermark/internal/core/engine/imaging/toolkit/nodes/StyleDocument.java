package com.belvovio.watermark.internal.core.engine.imaging.toolkit.nodes;

import com.belvovio.watermark.internal.shaded.vendor.graphics.core.style.StyleNode;

/**
 * A parsed SVG document: its root node and the number of svg elements it holds.
 */
public class StyleDocument {
    public StyleNode root;

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        count = value;
    }

    /** The number of svg elements, as getCount. */
    public int getElementCount() {
        return count;
    }
}
