package com.belvovio.watermark.internal.c.a.pd.internal.export;

import com.belvovio.watermark.internal.c.a.pd.internal.tables.VportTable;

/**
 * The space a drawing is seen in: the viewports of its VPORT table (DXF reference, "VPORT"), the
 * first of them the active one.
 */
public class ViewportSpace {
    private final VportTable viewports;

    public ViewportSpace(VportTable viewports) {
        this.viewports = viewports == null ? new VportTable() : viewports;
    }

    public VportTable getViewports() {
        return viewports;
    }

    /** The number of viewports. */
    public int size() {
        return viewports.size();
    }
}
