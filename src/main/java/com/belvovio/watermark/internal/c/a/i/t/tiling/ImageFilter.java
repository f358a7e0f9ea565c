package com.belvovio.watermark.internal.c.a.i.t.tiling;

/**
 * Resamples an image of packed ARGB pixels (one int a pixel, rows one after another) to a new size.
 */
interface ImageFilter {
	int[] resample(int[] packedImage, int width, int newWidth, int newHeight);
}
