package com.belvovio.watermark.internal.chart.layout;

/**
 * Marks the options of one output format that a presentation is saved with.
 */
public interface ISlideShowOptions {
}
