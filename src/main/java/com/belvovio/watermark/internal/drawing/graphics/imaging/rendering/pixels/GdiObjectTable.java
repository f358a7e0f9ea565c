package com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.pixels;

import com.belvovio.watermark.internal.c.a.i.t.pixelops.EmfObjectTable;

import java.util.ArrayDeque;

/** The GDI objects of a metafile and their selection, whose selection is saved and restored with the state. */
public class GdiObjectTable extends EmfObjectTable {
    private final ArrayDeque<EmfObjectTable> saved = new ArrayDeque<EmfObjectTable>();

    /** Saves the selection (EMR_SAVEDC). */
    public void push() {
        saved.push(copySelection());
    }

    /** Takes back the last saved selection (EMR_RESTOREDC); nothing saved leaves it. */
    public void pop() {
        if (!saved.isEmpty()) {
            restoreSelection(saved.pop());
        }
    }
}
