package com.belvovio.watermark.internal.chart.layout.imaging.internal.pixels;

/**
 * Takes the pixels a pixel source loads. The sources of the PNG writer only write pixels, so
 * nothing here reads through it yet.
 */
public interface PixelReader {
}
