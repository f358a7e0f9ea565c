package com.belvovio.watermark.internal.c.a.pd.internal.options;

/**
 * How a drawing is laid on pages: the page width and height, and whether it is exported as a DWG
 * file.
 */
public class RasterizationOptions {
    private float pageWidth;
    private float pageHeight;
    private boolean exportToDwg;

    public float getPageWidth() {
        return this.pageWidth;
    }

    public void setPageWidth(float value) {
        this.pageWidth = value;
    }

    public float getPageHeight() {
        return this.pageHeight;
    }

    public void setPageHeight(float value) {
        this.pageHeight = value;
    }

    public boolean isExportToDwg() {
        return this.exportToDwg;
    }

    public void setExportToDwg(boolean value) {
        this.exportToDwg = value;
    }

    private GraphicsOptions graphicsOptions = new GraphicsOptions();

    /** How the pages are drawn into their pictures. */
    public GraphicsOptions getGraphicsOptions() {
        return graphicsOptions;
    }

    public void setGraphicsOptions(GraphicsOptions value) {
        graphicsOptions = value;
    }
}
