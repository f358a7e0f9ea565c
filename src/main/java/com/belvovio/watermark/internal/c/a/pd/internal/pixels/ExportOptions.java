package com.belvovio.watermark.internal.c.a.pd.internal.pixels;

import com.belvovio.watermark.internal.core.lib.pdf.internal.drawing.Resolution;

/**
 * The base of the options an image is saved with: the format's own options class says which
 * exporter writes it.
 */
public abstract class ExportOptions {
    private Resolution resolution;

    /**
     * The resolution drawn content is rendered at, or null for its own size.
     */
    public Resolution getResolution() {
        return this.resolution;
    }

    public void setResolution(Resolution value) {
        this.resolution = value;
    }
}
