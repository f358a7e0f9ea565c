package com.belvovio.watermark.internal.core.api.imaging;

/**
 * The filter settings of a resize: which image filter runs over the source before resampling
 * (0 none, 1 and 2 the box filters of {@code ImageFilter.create}).
 */
public class Document2 {
    private final int filterType;

    public Document2(int filterType) {
        this.filterType = filterType;
    }

    public int getFilterType() {
        return this.filterType;
    }
}
