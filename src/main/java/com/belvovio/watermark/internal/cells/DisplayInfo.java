package com.belvovio.watermark.internal.cells;

/**
 * The device a chart is drawn for: its resolution in dots per inch.
 */
class DisplayInfo {
    private final float dpi;

    DisplayInfo(float dpi) {
        this.dpi = dpi;
    }

    float getDpi() {
        return dpi;
    }
}
