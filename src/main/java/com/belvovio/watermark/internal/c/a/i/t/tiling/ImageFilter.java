package com.belvovio.watermark.internal.c.a.i.t.tiling;

/**
 * Resamples an image of packed ARGB pixels (one int a pixel, rows one after another) to a new size.
 */
interface ImageFilter {
	default int[] resample(int[] packedImage, int width, int newWidth, int newHeight) {
		return process(packedImage, width, newWidth, newHeight);
	}

	/**
	 * Filters an image of packed pixels of width by height at bpp bits a pixel; an image filter
	 * gives either this or {@link #resample}, each the other where a filter has only one.
	 */
	default int[] process(int[] packedImage, int width, int height, int bpp) {
		return resample(packedImage, width, height, bpp);
	}
}
