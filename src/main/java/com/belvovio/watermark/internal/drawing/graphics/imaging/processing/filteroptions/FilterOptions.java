package com.belvovio.watermark.internal.drawing.graphics.imaging.processing.filteroptions;

/**
 * Base of the options an image filter is made with.
 */
public class FilterOptions {
}
