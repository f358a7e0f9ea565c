package com.belvovio.watermark.internal.c.a.pd.internal.slots;

import com.belvovio.watermark.internal.c.a.pd.internal.pagination.LayoutContainer;

/**
 * A block whose extent along the line is that of its widest line start (the start offsets of the
 * lines laid out in it with their margins), as an automatic width is measured.
 */
public class Slot extends LayoutContainer {
    private int extent;

    public Slot(Object node) {
        super(node);
    }

    public int getExtent() {
        return extent;
    }

    public void setExtent(int value) {
        extent = value;
    }
}
