package com.belvovio.watermark.internal.c.a.pd.internal.pixels;

import com.belvovio.watermark.internal.core.lib.pdf.internal.drawing.Resolution;
import com.belvovio.watermark.internal.c.a.pd.internal.core.ResolutionSettings;

/**
 * The base of the options an image is saved with: the format's own options class says which
 * exporter writes it.
 */
public abstract class ExportOptions {
    private Resolution resolution;
    private ResolutionSettings resolutionSettings;

    /**
     * The resolution drawn content is rendered at, or null for its own size.
     */
    public Resolution getResolution() {
        return this.resolution;
    }

    public void setResolution(Resolution value) {
        this.resolution = value;
    }

    /**
     * The horizontal and vertical resolution, in dots per inch, a vector export is rendered at;
     * null when not set.
     */
    public ResolutionSettings getResolutionSettings() {
        return this.resolutionSettings;
    }

    public void setResolutionSettings(ResolutionSettings value) {
        this.resolutionSettings = value;
    }
}
