package com.belvovio.watermark.internal.drawing.graphics.imaging.processing.filteroptions;

/**
 * The options of a sliding-window scaling filter.
 */
public class ScalingFilterOptions extends FilterOptions {
}
