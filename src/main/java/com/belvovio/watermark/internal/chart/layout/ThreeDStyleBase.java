package com.belvovio.watermark.internal.chart.layout;

/**
 * Resolved 3-D settings, as ThreeDStyle implements it.
 */
public interface ThreeDStyleBase {
}
