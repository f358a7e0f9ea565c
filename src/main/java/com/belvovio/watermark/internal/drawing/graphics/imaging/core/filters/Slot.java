package com.belvovio.watermark.internal.drawing.graphics.imaging.core.filters;

import com.belvovio.watermark.internal.drawing.graphics.imaging.processing.filteroptions.FilterOptions;

/**
 * Base of the filters that run a window over the tile they prepare in {@code resample}.
 */
public abstract class Slot extends ImageFilter {
    protected Slot(FilterOptions filterOptions) {
        super(filterOptions);
    }
}
