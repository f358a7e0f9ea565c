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

    private Object formatOptions;
    private com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.MultipageOptions multipageOptions;
    private com.belvovio.watermark.internal.c.a.pd.internal.sources.StreamOptions source;

    /**
     * The options of the source's own format (the DjVu options of a DjVu image), or null.
     */
    public Object getFormatOptions() {
        return this.formatOptions;
    }

    public void setFormatOptions(Object value) {
        this.formatOptions = value;
    }

    /**
     * The pages a multi-page source saves, or null for the active page alone.
     */
    public com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.MultipageOptions getMultipageOptions() {
        return this.multipageOptions;
    }

    public void setMultipageOptions(com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.MultipageOptions value) {
        this.multipageOptions = value;
    }

    /**
     * Where an image made from these options is saved to, or null.
     */
    public com.belvovio.watermark.internal.c.a.pd.internal.sources.StreamOptions getSource() {
        return this.source;
    }

    public void setSource(com.belvovio.watermark.internal.c.a.pd.internal.sources.StreamOptions value) {
        this.source = value;
    }

    private Object rasterizationOptions;
    private Object pageSettings;
    private Object documentSettings;

    /** How a vector image (a drawing) is laid on pages; null where none is given. */
    public Object getRasterizationOptions() {
        return rasterizationOptions;
    }

    public void setRasterizationOptions(Object value) {
        rasterizationOptions = value;
    }

    /** The size of the pages an image is laid on; null where none is given. */
    public Object getPageSettings() {
        return pageSettings;
    }

    public void setPageSettings(Object value) {
        pageSettings = value;
    }

    /** The settings a multi-page document is saved with; null where none are given. */
    public Object getDocumentSettings() {
        return documentSettings;
    }

    public void setDocumentSettings(Object value) {
        documentSettings = value;
    }
}
