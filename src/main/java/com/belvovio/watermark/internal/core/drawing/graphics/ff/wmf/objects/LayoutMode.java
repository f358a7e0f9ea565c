/*
 * Holds the layout value of a META_SETLAYOUT record; any int is stored as given.
 */
package com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects;

/**
 * META_SETLAYOUT (MS-WMF 2.3.5): the layout orientation.
 */
public class LayoutMode extends Pen {
    private int layoutMode;

    public int getLayoutMode() {
        return layoutMode;
    }

    public void setLayoutMode(int value) {
        layoutMode = value;
    }
}
