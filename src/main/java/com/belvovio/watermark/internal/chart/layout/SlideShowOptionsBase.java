package com.belvovio.watermark.internal.chart.layout;

/**
 * Base of the options that a presentation is saved with.
 */
public abstract class SlideShowOptionsBase {
}
